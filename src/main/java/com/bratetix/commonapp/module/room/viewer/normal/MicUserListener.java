/*
 * Turns the seat dialog's mic-up, mic-down and lock-switch choices into room commands. Each
 * command goes out twice, each behind its own guard: to the shared RoomService when it is running,
 * and to the activity's own roomService when that is set.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.mic.MicUserDialog;

/**
 * 主播/管理员对一个麦位的操作：自己上麦、下麦，锁麦、解锁
 */
class MicUserListener extends MicUserDialog.MicDialogListener {
    private final FullScreenPullActivity activity;

    MicUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicUp(String seatId) {
        if (RoomService.isRunning()) {
            // The seatId argument is not sent; mic-up carries the current user's usernumber from
            // userCache.
            RoomService.getInstance().sendMicUp(activity.userCache.usernumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendMicUp(activity.userCache.usernumber);
        }
    }

    @Override
    public void onMicDown() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicDown();
        }
        if (activity.roomService != null) {
            activity.roomService.sendMicDown();
        }
    }

    @Override
    public void onLockSwitch(String seatId, boolean lock) {
        // The flag picks the command: true locks seatId and false unlocks it, on both channels
        // alike.
        if (lock) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(seatId);
            }
            if (activity.roomService != null) {
                activity.roomService.lockMic(seatId);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(seatId);
            }
            if (activity.roomService != null) {
                activity.roomService.unlockMic(seatId);
            }
        }
    }
}
