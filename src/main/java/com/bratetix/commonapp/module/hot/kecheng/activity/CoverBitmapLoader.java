/*
 * Worker task that makes sure the activity holds a usable placeholder background and announces it.
 * It creates the shared BitmapData when missing, decodes the no_attention drawable if needed, and
 * posts the holder for onLoadBitmap.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.attention.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class CoverBitmapLoader implements Runnable {
    final BoughtCourseDetailActivity activity;

    CoverBitmapLoader(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap test = activity.bitmapData.bitmap;
        // A recycled bitmap is replaced as well, so a holder that outlived its bitmap gets a fresh
        // decode.
        if (test == null || test.isRecycled()) {
            Bitmap bt = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.no_attention);
            activity.bitmapData.bitmap = bt;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
