package com.bratetix.alihuoti;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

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

        ((Runnable) () -> {
            // Looper.prepare() throws if this thread already has a looper. loop() blocks this
            // thread until that looper quits.
            Looper.prepare();
            RPVerify.start(context, certifyId, new AuthResultDispatcher(callBack));
            Looper.loop();
        }).run();
    }


}
