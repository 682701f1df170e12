/*
 * Applies a game picked in the game dialog to the room: it rewrites the URL fields of
 * activity.roomInfo, then passes the updated roomInfo to gameView so the view shows the choice.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameRoomGameSelectListener extends GameItemListener {
    final GameRoomActivity activity;

    GameRoomGameSelectListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {

        // Full-screen games fill game_url and clear bottom_url; other games do the reverse. Only
        // the full-screen branch sets touch_height, so a bottom game keeps the earlier value.
        if (gameItem.isFullScreenGame()) {
            activity.roomInfo.game_url = gameItem.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = gameItem.height;
            activity.roomInfo.touch_height = gameItem.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = gameItem.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = gameItem.height;
        }
        activity.gameView.setRoomInfo(activity.roomInfo);
    }
}
