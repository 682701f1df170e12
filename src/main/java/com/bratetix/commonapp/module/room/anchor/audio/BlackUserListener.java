/*
 * Forwards a blacklist choice from the blacklist panel to the room: after the base handler runs,
 * the user id and the activity's room number go to the running RoomService and, when set, to
 * connectHelper.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class BlackUserListener extends BlackUserRL.Listener {
    final AudioPushActivity activity;

    BlackUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlackUser(String userid) {
        super.onBlackUser(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBlackUser(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendBlackUser(activity.roomNumber, userid);
        }
    }
}
