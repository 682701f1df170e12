/*
 * Runs against a voice-show activity to make sure its shared BitmapData holds a usable background
 * bitmap. It then posts that holder on the default EventBus for subscribers to pick up.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class StartBgLoader implements Runnable {
   final StartVoiceShowActivity activity;

    StartBgLoader(StartVoiceShowActivity activity) {
       this.activity = activity;
     }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // A missing or recycled bitmap is decoded again from the drawable rather than reused.
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {

            Bitmap bgbitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
            activity.bitmapData.bitmap = bgbitmap;
        }

        EventBus.getDefault().post(activity.bitmapData);
    }
}
