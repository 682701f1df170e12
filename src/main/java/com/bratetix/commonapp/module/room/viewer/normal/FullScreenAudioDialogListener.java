/*
 * Acts on the buttons of the mic-user dialog in the full-screen room: full-screen viewing,
 * main-mic selection, invites, user info, mic on or off, removal and seat lock. The dialog is
 * built for one user; that user's id and mic entry are kept here and used only by the full-screen
 * action. Service actions go to the running RoomService singleton and, separately, to the
 * activity's roomService when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.live.entity.MicStatusInfo;

class FullScreenAudioDialogListener extends AudioDialog.MicDialogListener {
    /**
     * Final, so the listener stays tied to the user it was created for.
     */
    private final String userId;
    private final MicStatusInfo.User micUser;
    final FullScreenPullActivity activity;

    FullScreenAudioDialogListener(FullScreenPullActivity fullScreenPullActivity, String userId, MicStatusInfo.User user) {
        this.activity = fullScreenPullActivity;
        this.userId = userId;
        this.micUser = user;
    }

    public void onFullScreenClick() {
        super.onFullScreenClick();
        activity.showFullScreenUser(userId, micUser);
    }

    public void onMainUserClick(String uid) {
        super.onMainUserClick(uid);
        // Main-mic changes apply only in room modes 1 and 2; in any other mode the tap does
        // nothing beyond the base handler. The main index is read from dianPingUserView at the
        // moment of the tap.
        if (this.activity.roomMode == 2 || this.activity.roomMode == 1) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().setMainMic(uid, this.activity.dianPingUserView.getMainIndex());
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.setMainMic(uid, this.activity.dianPingUserView.getMainIndex());
            }
        }
    }

    @Override
    public void onInviteClick(String uid) {
        super.onInviteClick(uid);
        if (RoomService.isRunning()) {
            // The invite carries the current user's number, nickname and gender from userCache,
            // plus the invited uid.
            RoomService.getInstance().inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, uid, activity.userCache.gender);
        }
        if (this.activity.roomService != null) {
            this.activity.roomService.inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, uid, activity.userCache.gender);
        }
    }

    @Override
    public void onUserInfoClick(String userid) {
        super.onUserInfoClick(userid);
        // Goes through onMicStatusChanged with a null second argument and false, rather than
        // opening a card directly.
        activity.onMicStatusChanged(userid, null, false);
    }

    public void onMicSwitch(String uid, boolean isOn) {
        super.onMicSwitch(uid, isOn);
        // isOn picks the service call: true opens the user's mic, false closes it.
        if (isOn) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().openUserMic(uid);
            }
            if (activity.roomService != null) {
                activity.roomService.openUserMic(uid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().closeUserMic(uid);
            }
            if (activity.roomService != null) {
                activity.roomService.closeUserMic(uid);
            }
        }

    }

    public void onMicRemove(String uid, String toUid) {
        super.onMicRemove(uid, toUid);
        if (RoomService.isRunning()) {
            // Only uid is sent; the kick targets that mic user.
            RoomService.getInstance().kickMicUser(uid);
        }
        if (activity.roomService != null) {
            activity.roomService.kickMicUser(uid);
        }
    }

    public void onLockSwitch(String uid, String toUid, boolean isOn) {
        super.onLockSwitch(uid, toUid, isOn);
        // isOn true locks the seat for uid; false unlocks it.
        if (isOn) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(uid);
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.lockMic(uid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(uid);
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.unlockMic(uid);
            }
        }
    }
}
