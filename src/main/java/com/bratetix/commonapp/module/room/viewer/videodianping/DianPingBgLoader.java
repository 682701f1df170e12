/*
 * Decodes the common room background drawable into the activity's screenBitmap field, then posts a
 * ScreenBgBitmapData event so subscribers know the bitmap is ready.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class DianPingBgLoader implements Runnable {

    final VideoRoomDianPingActivity activity;

    DianPingBgLoader(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void run() {
        activity.screenBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        // The event is posted only after the assignment, so a subscriber that reads screenBitmap
        // sees the new bitmap.
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
