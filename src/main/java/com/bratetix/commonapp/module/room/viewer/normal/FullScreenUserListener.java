/*
 * Handles the room-sync panel for one mic user in the full-screen room: applying for the mic,
 * switching that user to full screen and opening a user card. The user id and mic entry are fixed
 * when the listener is created.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.helper.task.RoomSyncTask;
import com.bratetix.live.entity.MicStatusInfo;

import lib.util.StringUtil;

class FullScreenUserListener extends RoomSyncTask.RoomSyncCallback {
    private final MicStatusInfo.User micUser;
    private final String userId;
    final FullScreenPullActivity activity;

    FullScreenUserListener(FullScreenPullActivity fullScreenPullActivity, String userId, MicStatusInfo.User user) {
        this.activity = fullScreenPullActivity;
        this.userId = userId;
        this.micUser = user;
    }

    @Override
    public void onApplyClick() {
        super.onApplyClick();
        // The flag is set before either request, so it becomes true even if no service is
        // available. If acceptPkApply is set, requestMic is called with no arguments; otherwise
        // applyMic is called with the user's number.
        this.activity.isLianMaiShown = true;
        if (this.activity.acceptPkApply) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().requestMic();
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.requestMic();
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().applyMic(activity.userCache.usernumber);
            }
            if (this.activity.roomService != null) {
                this.activity.roomService.applyMic(activity.userCache.usernumber);
            }
        }
    }

    @Override
    public void onFullScreenClick() {
        super.onFullScreenClick();
        activity.showFullScreenUser(userId, micUser);
    }

    @Override
    public void onUserClick() {
        super.onUserClick();
        // A null or empty userId falls back to the current user's id from UserCache.
        if (StringUtil.isEmptyOrNull(userId)) {
            activity.showUserCardNoMic(UserCache.getInstance().getCache().userid, null);
        } else {
            activity.showUserCardNoMic(userId, null);
        }
    }
}
