/*
 * On confirm, sends mic-up with the current user's usernumber to the running RoomService and,
 * separately, to the activity's roomService when it is set.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;

/**
 * 接受主播的上麦邀请：自己上麦
 */
class ShangMaiInviteListener extends MicConfirmDialog.Listener {
    private final FullScreenPullActivity activity;
    private final String userid;

    ShangMaiInviteListener(FullScreenPullActivity activity, String userid) {
        this.activity = activity;
        this.userid = userid;
    }

    @Override
    public void onConfirm() {
        // The inviter's userid is kept but not sent; the command carries the local user's
        // usernumber.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicUp(activity.userCache.usernumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendMicUp(activity.userCache.usernumber);
        }
    }
}
