/*
 * Sends a new mic volume from the volume popup to the room through the running RoomService and
 * through connectHelper when set; unlike its sibling listeners, it doesn't call the base handler.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.audio.MicVolumePopup;

class MicVolumeListener extends MicVolumePopup.Listener {
    final AudioPushActivity activity;

    MicVolumeListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicVolume(volume);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendMicVolume(volume);
        }
    }
}
