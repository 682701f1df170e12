/*
 * Callback for the audio-room mic dialog, built around one mic seat: the text and user it holds
 * are used for the full-screen action. Main-user, invite, mic, removal and camera actions go to
 * the room on both channels: RoomService when it is running, and roomConnection when it is set.
 * User-info clicks open the activity's user card. Each override calls its super method before
 * acting.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.live.entity.MicStatusInfo;

class MicActionListener extends AudioDialog.MicDialogListener {
    final FullScreenPushActivity activity;
    /**
     * Label passed to setFullScreenUser together with user when full screen is chosen.
     */
    final String text;
    /**
     * The mic seat's user, taken at build time. Full screen uses this stored value, not any uid
     * from the dialog.
     */
    final MicStatusInfo.User user;

    MicActionListener(FullScreenPushActivity activity, String text, MicStatusInfo.User user) {
        this.activity = activity;
        this.text = text;
        this.user = user;
    }

    @Override
    public void onFullScreenClick() {
        super.onFullScreenClick();
        activity.setFullScreenUser(text, user);
    }

    @Override
    public void onMainUserClick(String uid) {
        super.onMainUserClick(uid);
        // Main-user selection is only sent in act modes 1 and 2, together with the index from
        // dianPingUserView.
        if (activity.actMode == 2 || activity.actMode == 1) {
            if (RoomService.isRunning()) {
                // The main index is read from dianPingUserView when the call is made, so it
                // reflects that view's state at click time.
                RoomService.getInstance().setMainUser(uid, activity.dianPingUserView.getMainIndex());
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.setMainUser(uid, activity.dianPingUserView.getMainIndex());
            }
        }
    }

    @Override
    public void onInviteClick(String uid) {
        super.onInviteClick(uid);
        if (RoomService.isRunning()) {
            // The invite carries the current user's number, nickname and gender from userCache,
            // plus the target uid from the click.
            RoomService.getInstance().inviteUser(activity.userCache.usernumber, activity.userCache.nickname, uid, activity.userCache.gender);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.inviteUser(activity.userCache.usernumber, activity.userCache.nickname, uid, activity.userCache.gender);
        }
    }

    @Override
    public void onUserInfoClick(String uid) {
        super.onUserInfoClick(uid);
        activity.showUserCardDialog(uid, null);
    }

    @Override
    public void onMicSwitch(String uid, boolean isOn) {
        super.onMicSwitch(uid, isOn);
        // isOn true sends openUserMic for uid; false sends closeUserMic.
        if (isOn) {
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
    public void onMicRemove(String uid, String toUid) {
        super.onMicRemove(uid, toUid);
        // Only uid goes to the room channels; toUid reaches the super call alone.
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
        // Camera commands carry the type argument, not the uid.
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
