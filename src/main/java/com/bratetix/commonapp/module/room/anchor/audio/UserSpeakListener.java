/*
 * Applies a speak permission change from the speak popup after the base handler runs. true asks
 * the room to enable speaking for the user and false asks it to disable speaking, each through the
 * running RoomService and, when set, connectHelper. The mic dialog listener uses the same
 * branches.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.audio.UserSpeakPopup;

class UserSpeakListener extends UserSpeakPopup.Listener {
    final AudioPushActivity activity;

    UserSpeakListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakStatusChanged(String userid, boolean status) {
        super.onSpeakStatusChanged(userid, status);
        // Each branch tries both paths separately, so with both present the request goes out
        // twice.
        if (status) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().enableSpeak(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.enableSpeak(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().disableSpeak(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.disableSpeak(userid);
            }
        }
    }
}
