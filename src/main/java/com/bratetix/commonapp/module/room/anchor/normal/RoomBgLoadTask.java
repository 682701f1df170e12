/*
 * Runnable that decodes the common room background drawable into the activity's bitmapB and then
 * announces it on the default EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class RoomBgLoadTask implements Runnable {
    final FullScreenPushActivity activity;

    RoomBgLoadTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bitmapB = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        // The post comes after the assignment, so subscribers reacting to the event can read the
        // loaded bitmapB.
        EventBus.getDefault().post(new LianMaiExtraBmData());
    }
}
