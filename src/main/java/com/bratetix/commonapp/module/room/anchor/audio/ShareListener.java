/*
 * Opens the share chooser for this room after the base handler runs. It passes the room number,
 * the title from roomInfo, roomInfo's nickname and a MODE value of 5 through the activity router.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;

import com.bratetix.commonapp.module.room.popup.share.SharePopup;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

class ShareListener extends SharePopup.Listener {
    final AudioPushActivity activity;

    ShareListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.getRoomTitle());
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(activity, intent);
    }
}
