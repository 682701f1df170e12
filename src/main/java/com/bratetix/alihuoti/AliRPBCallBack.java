/*
 * Defines the integer status codes for a real-name face verification result, and a no-op
 * onAuthResult hook that callers override to receive one of them.
 */
package com.bratetix.alihuoti;

import java.io.Serializable;

public class AliRPBCallBack implements Serializable {
    public static final int STATUS_NOT = -1;//认证未开始
    public static final int STATUS_ING = 0;//认证中
    public static final int STATUS_EXCEPTION = -2;//认证异常
    public static final int STATUS_SUCCESS = 1;//认证通过
    public static final int STATUS_FAILURE = 2;//认证不通过
    public static final int STATUS_CANCEL = 3;//用户取消
    public static final int STATUS_ERROR = 4;//刷脸出错，实名认证出错

    public void onAuthResult(int status) {

    }
}
