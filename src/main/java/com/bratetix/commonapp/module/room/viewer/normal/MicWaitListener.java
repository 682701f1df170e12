/*
 * Sends an up-mic order for the tapped waiting user to the running RoomService and to the
 * activity's roomService, each checked separately.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * 管理员点排麦的用户：让他上麦
 */
class MicWaitListener extends MicWaitUserRL.Listener {
    private final FullScreenPullActivity activity;

    MicWaitListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaitUserClick(MicStatusInfo.User user) {
        if (RoomService.isRunning()) {
            // The id comes from the tapped entry, not from userCache, so the order targets that
            // user.
            RoomService.getInstance().sendUpMic(user.userid);
        }
        if (activity.roomService != null) {
            activity.roomService.sendUpMic(user.userid);
        }
    }
}
