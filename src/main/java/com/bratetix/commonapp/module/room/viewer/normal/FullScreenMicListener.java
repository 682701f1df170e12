package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.helper.task.RoomStateTask;

/**
 * Opens or closes a user's mic. z picks the direction.
 */
class FullScreenMicListener extends RoomStateTask.RoomStateCallback {
    final FullScreenPullActivity activity;

    FullScreenMicListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onMicSwitch(String str, boolean z) {
        super.onMicSwitch(str, z);
        // true opens and false closes. Each direction tries both targets on separate guards.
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
            if (this.activity.roomService != null) {
                this.activity.roomService.closeUserMic(str);
            }
        }

    }

    @Override
    public void onSendGiftClick() {
        super.onSendGiftClick();
        activity.showGiftSendDialog();
    }
}
