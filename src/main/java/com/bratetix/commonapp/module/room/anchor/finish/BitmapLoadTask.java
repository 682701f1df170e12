/*
 * Makes sure the activity holds a decoded finish background. It creates the BitmapData holder on
 * first use and decodes again if the bitmap is missing or recycled. It then posts the holder on
 * the EventBus for the activity's main-thread subscriber.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {

    final FinishShowActivity activity;

    BitmapLoadTask(FinishShowActivity activity){
        this.activity =activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
            Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.playfinishbg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
