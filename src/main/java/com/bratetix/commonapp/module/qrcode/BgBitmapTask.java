/*
 * Runs on the activity's executor. It decodes the screen's backdrop drawable and stores it in the
 * activity's shared codeData, creating that object if it is absent. It then posts codeData on the
 * default EventBus for the activity's main-thread handler.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BgBitmapTask implements Runnable {
    final MyQRCodeActivity activity;

    BgBitmapTask(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.codeData == null) {
            activity.codeData = new CodeBitmapData();
        }
        Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.myqr_bg);
        activity.codeData.bitmap = bitmap;
        EventBus.getDefault().post(activity.codeData);
    }
}
