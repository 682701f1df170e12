/*
 * Translates the finish event of the verification SDK into a status passed to an AliRPBCallBack:
 * result codes 1, 2, 0, -2 and -1 become success, failure, cancel, exception and not-started.
 */
package com.bratetix.alihuoti;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;

/**
 * 认证结果回调，将SDK返回的结果码转换为 AliRPBCallBack 的状态
 */
class AuthResultDispatcher extends RPEventListener {
    private final AliRPBCallBack callBack;

    AuthResultDispatcher(AliRPBCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFinish(RPResult auditStatus, String code, String msg) {
        // Any code other than these five reaches no callback at all, and the code and msg
        // arguments are not used. SDK code 0 maps to STATUS_CANCEL, not to STATUS_ING.
        switch (auditStatus.code) {
            case 1:
                callBack.onAuthResult(AliRPBCallBack.STATUS_SUCCESS);
                break;
            case 2:
                callBack.onAuthResult(AliRPBCallBack.STATUS_FAILURE);
                break;
            case 0:
                callBack.onAuthResult(AliRPBCallBack.STATUS_CANCEL);
                break;
            case -2:
                callBack.onAuthResult(AliRPBCallBack.STATUS_EXCEPTION);
                break;
            case -1:
                callBack.onAuthResult(AliRPBCallBack.STATUS_NOT);
                break;
        }
    }

}
