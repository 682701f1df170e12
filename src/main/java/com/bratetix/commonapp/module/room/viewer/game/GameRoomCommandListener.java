/*
 * Passes room-control actions (clear chat, kick, set admin, mute) from the admin helper to the
 * room service, and opens the gift panel or user list on those taps. Each service action is sent
 * two ways: to the RoomService singleton when it is running, and separately to the activity's own
 * roomService reference when that is non-null. Each path is guarded on its own, so one can be
 * absent without stopping the other.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.helper.RoomAdminHelper;

class GameRoomCommandListener extends RoomAdminHelper.RoomControlCallback {
    final GameRoomActivity activity;

    GameRoomCommandListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    /**
     * Clears chat on each service that is available; nothing happens if the singleton is not
     * running and roomService is null.
     */
    public void onClearChat() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().clearChat();
        }
        if (activity.roomService != null) {
            activity.roomService.clearChat();
        }
    }

    /**
     * The target user id is sent with activity.roomNumber, so the kick applies to the current
     * room.
     */
    public void onKick(String str) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(activity.roomNumber, str);
        }
        if (activity.roomService != null) {
            activity.roomService.kickUser(activity.roomNumber, str);
        }
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftPanel();
    }

    @Override
    public void onUserListClick() {
        super.onUserListClick();
        activity.showUserList();
    }

    @Override
    public void onSetAdmin(String str) {
        super.onSetAdmin(str);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setAdmin(activity.roomNumber, str);
        }
        if (activity.roomService != null) {
            activity.roomService.setAdmin(activity.roomNumber, str);
        }
    }

    public void onMute(String str, boolean z) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().muteUser(activity.roomNumber, str);
        }
        if (activity.roomService != null) {
            activity.roomService.muteUser(activity.roomNumber, str);
        }
    }
}
