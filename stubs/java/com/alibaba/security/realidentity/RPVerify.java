// Stand-in for com.alibaba.security.realidentity.RPVerify (Alibaba real-person verification SDK):
// no verification service runs here, so every verification answers "not verified".
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {

    public static void init(Context context) {
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, String.valueOf(RPResult.AUDIT_NOT.code), "not verified");
    }
}
