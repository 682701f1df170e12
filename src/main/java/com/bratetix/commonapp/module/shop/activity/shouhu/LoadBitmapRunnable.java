/*
 * Lazily fills the activity's shared BitmapData with three decoded drawables, creating the holder
 * if needed and decoding each bitmap again only when it is missing or recycled.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class LoadBitmapRunnable implements Runnable {
    final ShouHuListHalfActivity activity;

    LoadBitmapRunnable(ShouHuListHalfActivity shouHuListHalfActivity) {
        this.activity = shouHuListHalfActivity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        if (activity.bitmapData.bitmap1 == null || activity.bitmapData.bitmap1.isRecycled()) {
            activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.icon_kaishouhu_new2_bg);
        }
        // Posting right after the first bitmap lets subscribers use it early; bitmap2 and bitmap3
        // are decoded afterwards, so they may still be null or recycled when this event arrives.
        EventBus.getDefault().post(activity.bitmapData);
        if (activity.bitmapData.bitmap2 == null || activity.bitmapData.bitmap2.isRecycled()) {
            activity.bitmapData.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_on_new);
        }
        if (activity.bitmapData.bitmap3 == null || activity.bitmapData.bitmap3.isRecycled()) {
            activity.bitmapData.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_no_new);
        }
    }

}
