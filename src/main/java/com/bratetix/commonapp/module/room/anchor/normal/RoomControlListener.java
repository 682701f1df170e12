/*
 * Callback for the room management dialog. Reset, kick, set-admin and mute actions go to the room
 * on both channels: RoomService when it is running, and roomConnection when it is set. The admin
 * and blacklist buttons open the activity's lists.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.RoomManageDialog;

class RoomControlListener extends RoomManageDialog.RoomControlCallback {
    final FullScreenPushActivity activity;

    RoomControlListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResetClick() {
        // Reset, kick and mute do not call their super methods. Admin list, black list and
        // set-admin do.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendManageReset();
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.sendManageReset();
        }
    }

    @Override
    public void onKickClick(String srcUserId) {
        // Kick, set-admin and mute all send the room number with the target user id.
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(activity.roomNumber, srcUserId);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.kickUser(activity.roomNumber, srcUserId);
        }
    }

    @Override
    public void onAdminListClick() {
        super.onAdminListClick();
        activity.showAdminUserList();
    }

    @Override
    public void onBlackListClick() {
        super.onBlackListClick();
        activity.showBlackUserList();
    }

    @Override
    public void onSetAdminClick(String srcUserId) {
        super.onSetAdminClick(srcUserId);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setAdmin(activity.roomNumber, srcUserId);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.setAdmin(activity.roomNumber, srcUserId);
        }
    }

    @Override
    public void onMuteClick(String srcUserId, boolean isOn) {
        // muteUser is sent for both values of isOn; the flag is not passed to the channels.
        if (RoomService.isRunning()) {
            RoomService.getInstance().muteUser(activity.roomNumber, srcUserId);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.muteUser(activity.roomNumber, srcUserId);
        }
    }
}
