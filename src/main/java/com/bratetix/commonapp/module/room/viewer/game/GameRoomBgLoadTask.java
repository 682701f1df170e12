/*
 * Decodes the room_common_bg drawable into the activity's screenBgBitmap field, then posts a
 * ScreenBgBitmapData event on the default EventBus; the field is set first so that subscribers
 * reading it find the new bitmap.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class GameRoomBgLoadTask implements Runnable {
    private final GameRoomActivity activity;

    GameRoomBgLoadTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.screenBgBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
