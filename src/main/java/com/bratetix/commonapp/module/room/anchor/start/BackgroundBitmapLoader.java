/*
 * Gives the start screen its background bitmap: it creates the activity's shared BitmapData holder
 * when absent, fills it from the startshow_bg drawable and posts the holder on the default
 * EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

class BackgroundBitmapLoader implements Runnable {

    final StartShowActivity activity;

    BackgroundBitmapLoader(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.bitmapData ==null){
            activity.bitmapData=new BitmapData();
        }
        // Decodes again only when no bitmap is held or the held one was recycled, so a repeated
        // run reuses a live bitmap.
        if(activity.bitmapData.bitmap==null||activity.bitmapData.bitmap.isRecycled()){
            Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
            activity.bitmapData.bitmap=bitmap;
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(activity.bitmapData);
    }
}
