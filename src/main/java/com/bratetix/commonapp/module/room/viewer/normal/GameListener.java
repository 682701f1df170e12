/*
 * Loads a picked game into the room web view by setting one of two URLs on roomInfo and then
 * pushing roomInfo to the view.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameListener extends GameItemListener {
    private final FullScreenPullActivity activity;

    GameListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // 全屏游戏走 game_url，其他作为底部面板走 bottom_url，两者只留一个
        if (item.isFullScreenGame()) {
            // The URL is built from the user's token, id and number plus the room number.
            activity.roomInfo.game_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
        }
        // Height is copied in both cases; for example, a full-screen game still carries its height
        // while bottom_url is empty.
        activity.roomInfo.bottom_url_height = item.height;
        activity.roomWebView.setRoomInfo(activity.roomInfo);
    }
}
