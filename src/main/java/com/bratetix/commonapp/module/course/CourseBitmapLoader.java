/*
 * Makes sure CourseDetailActivity holds a drawable placeholder bitmap and announces it. It creates
 * bitmapData if missing, decodes the no_attention drawable when the bitmap is absent or recycled,
 * and then posts bitmapData on EventBus.
 */
package com.bratetix.commonapp.module.course;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.attention.BitmapData;

import lib.util.BitmapUtil;

class CourseBitmapLoader implements Runnable {
    final CourseDetailActivity activity;

    CourseBitmapLoader(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A recycled bitmap can no longer be drawn, so it is reloaded just like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.no_attention);
            activity.bitmapData.bitmap = bitmap;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(activity.bitmapData);
    }
}
