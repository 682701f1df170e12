package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * Mic dialog actions for the user given at construction. userId and micUser are kept only for the
 * full-screen view.
 */
class FullScreenAudioDialogListener extends AudioDialog.MicDialogListener {
    private final String userId;
    private final MicStatusInfo.User micUser;
    final FullScreenPullActivity activity;

    FullScreenAudioDialogListener(FullScreenPullActivity fullScreenPullActivity, String str, MicStatusInfo.User user) {
        this.activity = fullScreenPullActivity;
        this.userId = str;
        this.micUser = user;
    }

    public void onFullScreenClick() {
        super.onFullScreenClick();
        activity.showFullScreenUser(userId, micUser);
    }

    /**
     * Setting the main mic takes effect only when roomMode is 1 or 2. In any other mode the call
     * is dropped.
     */
    public void onMainUserClick(String str) {
        super.onMainUserClick(str);
        if (this.activity.roomMode == 2 || this.activity.roomMode == 1) {
            if (RoomService.isRunning()) {
                // Both targets get the index currently reported by dianPingUserView, read again
                // for each call.
                RoomService.getInstance().setMainMic(str, this.activity.dianPingUserView.getMainIndex());
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.setMainMic(str, this.activity.dianPingUserView.getMainIndex());
            }
        }
    }

    @Override
    public void onInviteClick(String str) {
        super.onInviteClick(str);
        if (RoomService.isRunning()) {
            // The invite carries the current user's number, name and gender along with the
            // invitee.
            RoomService.getInstance().inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, str, activity.userCache.gender);
        }
        if (this.activity.roomService != null) {
            this.activity.roomService.inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, str, activity.userCache.gender);
        }
    }

    @Override
    public void onUserInfoClick(String userid) {
        super.onUserInfoClick(userid);
        // Passes null and false, so the activity treats this user as shown without a mic.
        activity.onMicStatusChanged(userid, null, false);
    }

    public void onMicSwitch(String str, boolean z) {
        super.onMicSwitch(str, z);
        // true opens the mic and false closes it. Each direction tries both targets on separate
        // guards.
        if (z) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().openUserMic(str);
            }
            if (activity.roomService != null) {
                activity.roomService.openUserMic(str);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().closeUserMic(str);
            }
            if (activity.roomService != null) {
                activity.roomService.closeUserMic(str);
            }
        }

    }

    public void onMicRemove(String str, String str2) {
        super.onMicRemove(str, str2);
        if (RoomService.isRunning()) {
            // Only str is sent; the kick targets that mic user.
            RoomService.getInstance().kickMicUser(str);
        }
        if (activity.roomService != null) {
            activity.roomService.kickMicUser(str);
        }
    }

    public void onLockSwitch(String str, String str2, boolean z) {
        super.onLockSwitch(str, str2, z);
        // true locks the given mic and false unlocks it.
        if (z) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(str);
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.lockMic(str);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(str);
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.unlockMic(str);
            }
        }
    }
}
