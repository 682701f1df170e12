/*
 * Sends a hand-drawn path gift to the room service and closes the drawing overlay on hide. The
 * point list goes unchanged to the running RoomService singleton and, separately, to the
 * activity's roomService.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class GameRoomPathDrawListener extends PathImageTouchView.PathDrawCallback {
    private final GameRoomActivity activity;

    GameRoomPathDrawListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onPathSend(String str, String str2, String str3, int i, int i2, ArrayList<ArrayList<Float>> arrayList) {
        super.onPathSend(str, str2, str3, i, i2, arrayList);
        if (RoomService.isRunning()) {
            // The arguments are reordered: the callback's third string comes first, then both
            // ints, then its first two strings, then the sender from userCache.
            RoomService.getInstance().sendPathGift(str3, i, i2, str, str2, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, arrayList);
        }
        if (activity.roomService != null) {
            activity.roomService.sendPathGift(str3, i, i2, str, str2, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, arrayList);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.hidePathDraw();
    }
}
