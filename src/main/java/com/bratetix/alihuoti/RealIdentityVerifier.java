package com.bratetix.alihuoti;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

/**
 * 启动刷脸服务
 */
public class RealIdentityVerifier {

    public static void init(Application context) {
        //初始化刷脸SDK
        RPVerify.init(context);
    }

    public static void start(final String certifyId, final Context context, final AliRPBCallBack callBack) {

        new Thread(() -> {
            // The verification runs on its own thread with a looper, which loop() keeps until
            // that looper quits: once the result is handed on.
            Looper.prepare();
            final Looper looper = Looper.myLooper();
            RPVerify.start(context, certifyId, new AuthResultDispatcher(callBack) {
                @Override
                public void onFinish(RPResult auditStatus, String code, String msg) {
                    super.onFinish(auditStatus, code, msg);
                    looper.quit();
                }
            });
            Looper.loop();
        }).start();
    }


}
