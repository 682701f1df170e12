/*
 * Runs on the activity's executor. It encodes buildUserPageUrl as a UTF-8 QR bitmap through
 * QrCodeUtil with size argument 500. It stores the result in the activity's shared codeData,
 * creating that object if absent, and posts codeData on EventBus.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

import lib.zxing.QrCodeUtil;

import org.greenrobot.eventbus.EventBus;

class QrCodeTask implements Runnable {
    final MyQRCodeActivity activity;

    QrCodeTask(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.codeData == null) {
            activity.codeData = new CodeBitmapData();
        }

        Bitmap bitmap = QrCodeUtil.createQrCode(activity.buildUserPageUrl(), 500, StandardCharsets.UTF_8);

        activity.codeData.bitmap1 = bitmap;
        EventBus.getDefault().post(activity.codeData);
    }
}
