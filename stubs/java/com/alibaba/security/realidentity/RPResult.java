// Stand-in for com.alibaba.security.realidentity.RPResult (Alibaba real-person verification SDK):
// the outcome of a verification; the stand-in only ever answers AUDIT_NOT.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_NOT(-1);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
