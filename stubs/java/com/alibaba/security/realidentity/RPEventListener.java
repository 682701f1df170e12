// Stand-in for com.alibaba.security.realidentity.RPEventListener (Alibaba real-person
// verification SDK): told the outcome of a verification.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {

    public abstract void onFinish(RPResult result, String code, String msg);
}
