/*
 * Handles the room-state panel's mic switch and gift button in the full-screen room. The mic
 * switch goes to the running RoomService singleton and, separately, to the activity's roomService
 * when non-null; the gift button opens the gift-send dialog.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.helper.task.RoomStateTask;

class FullScreenMicListener extends RoomStateTask.RoomStateCallback {
    final FullScreenPullActivity activity;

    FullScreenMicListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onMicSwitch(String uid, boolean isOn) {
        super.onMicSwitch(uid, isOn);
        // true opens the uid's mic on each available service; false closes it.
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
            if (this.activity.roomService != null) {
                this.activity.roomService.closeUserMic(uid);
            }
        }

    }

    @Override
    public void onSendGiftClick() {
        super.onSendGiftClick();
        activity.showGiftSendDialog();
    }
}
