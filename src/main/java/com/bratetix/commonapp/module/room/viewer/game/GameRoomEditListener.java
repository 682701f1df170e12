/*
 * Sends text typed in the room edit view to the room service as chat, barrage, horn or fly-screen
 * messages. Every send first runs the base callback, then goes to the running RoomService
 * singleton and, separately, to the activity's roomService when that is non-null. Chat, barrage
 * and fly-screen carry the room owner's id and nickname from roomInfo, the sender's from
 * userCache, the text, the show id and the room number; horn sends only the text.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class GameRoomEditListener extends RoomEditView.RoomEditCallback {
    final GameRoomActivity activity;

    GameRoomEditListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    /**
     * When either service is present, roomInfo and userCache are read to build the arguments, so
     * both must already be set on the activity at that point.
     */
    public void onSendChat(String str) {
        super.onSendChat(str);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendChat(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendChat(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    public void onSendBarrage(String str) {
        super.onSendBarrage(str);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendBarrage(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
    }

    /**
     * Horn messages carry no room or user fields, so this path does not read roomInfo or
     * userCache.
     */
    public void onSendHorn(String str) {
        super.onSendHorn(str);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendHorn(str);
        }
        if (activity.roomService != null) {
            activity.roomService.sendHorn(str);
        }
    }

    public void onSendFlyScreen(String str) {
        super.onSendFlyScreen(str);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendFlyScreen(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendFlyScreen(activity.roomInfo.userid, activity.roomInfo.nickname, activity.userCache.userid, activity.userCache.nickname, str, activity.roomInfo.showid, activity.roomNumber);
        }
    }
}
