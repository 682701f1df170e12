/*
 * Turns a tap on a waiting user into an up-mic request to the room service. The tap does nothing
 * while the service is not running.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * 主播点排麦的用户：让他上麦
 */
public class MicWaitListener extends MicWaitUserRL.Listener {

    @Override
    public void onWaitUserClick(MicStatusInfo.User user) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendUpMic(user.userid);
        }
    }
}
