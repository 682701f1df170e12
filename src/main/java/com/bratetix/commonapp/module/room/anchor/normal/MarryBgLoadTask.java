/*
 * Runnable that decodes the marriage-room background drawable into the activity's frameBitmap and
 * then announces it on the default EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class MarryBgLoadTask implements Runnable {
    final FullScreenPushActivity activity;

    MarryBgLoadTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.frameBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.marry_room_bg);

        // The event is posted after frameBitmap is assigned, so a subscriber that reads the field
        // when it gets the event finds the decoded bitmap.
        EventBus.getDefault().post(new MarryExtraBmData());

    }
}
