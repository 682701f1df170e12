/*
 * Callback for the path-drawing gift view. A finished path and its styling are sent to the room on
 * both channels, together with the current user's id and nickname, the show id and the room
 * number. Closing the drawing restores the room views.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathDrawListener extends PathImageTouchView.PathDrawCallback {
    final FullScreenPushActivity activity;

    PathDrawListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathDrawn(String name, String color, String text, int isradm, int fontsize, ArrayList<ArrayList<Float>> points) {
        super.onPathDrawn(name, color, text, isradm, fontsize, points);
        if (RoomService.isRunning()) {
            // The argument order differs from the callback's: text, isradm and fontsize come
            // first, then name and color, then user id, nickname, an empty string, showid,
            // roomNumber and the points. Both channel calls use the same order.
            RoomService.getInstance().sendPathGift(text, isradm, fontsize, name, color, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, points);
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.sendPathGift(text, isradm, fontsize, name, color, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, points);
        }
    }

    @Override
    public void onDrawClose() {
        super.onDrawClose();
        activity.showRoomViews();
    }
}
