/*
 * Sends a mic request when the request button is tapped, passing the current user's number and
 * nickname from userCache. The request goes to the running RoomService singleton and, separately,
 * to the activity's roomService when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.helper.task.RoomRequestTask;

class FullScreenRoomServiceListener extends RoomRequestTask.RoomRequestCallback {
    private final FullScreenPullActivity activity;

    FullScreenRoomServiceListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onRequestClick() {
        super.onRequestClick();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicRequest(activity.userCache.usernumber, activity.userCache.nickname);
        }
        if (this.activity.roomService != null) {
            this.activity.roomService.sendMicRequest(activity.userCache.usernumber, activity.userCache.nickname);
        }
    }
}
