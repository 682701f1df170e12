/*
 * Callback for the marriage-mode mic dialog. Mic, camera and removal actions are sent to the room
 * on both channels: RoomService when it is running, and roomConnection when it is set. Clicks on
 * waiting users and on user info are routed to the activity's own refresh and user-card methods.
 * Each override calls its super method first.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;

class MarryActionListener extends LianMaiDialog.MarryMicListener {
    final FullScreenPushActivity activity;

    MarryActionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicSwitch(String uid, boolean isSelf) {
        super.onMicSwitch(uid, isSelf);
        // The isSelf flag only picks the direction: true sends openUserMic for uid, false sends
        // closeUserMic for the same uid.
        if (isSelf) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().openUserMic(uid);
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.openUserMic(uid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().closeUserMic(uid);
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.closeUserMic(uid);
            }
        }
    }

    @Override
    public void onWaitUserClick(String uid) {
        super.onWaitUserClick(uid);
        // The activity refreshes the waiting-user list using the clicked uid.
        activity.refreshWaitUsers(uid);
    }

    @Override
    public void onUserInfoClick(String uid) {
        super.onUserInfoClick(uid);
        // The second argument is null here, while RoomMicListener passes a uid in that slot.
        activity.showUserCardDialog(uid, null);
    }

    @Override
    public void onMicRemove(String uid, String toUid) {
        super.onMicRemove(uid, toUid);
        // Only uid reaches the room channels; toUid is handed to the super call alone.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeUserMic(uid);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.removeUserMic(uid);
        }
    }

    @Override
    public void onCameraSwitch(String type, String uid, boolean isOn) {
        super.onCameraSwitch(type, uid, isOn);
        // Camera commands carry the camera type, not the uid. isOn true opens that type and false
        // closes it.
        if (isOn) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().openUserCamera(type);
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.openUserCamera(type);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().closeUserCamera(type);
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.closeUserCamera(type);
            }
        }
    }
}
