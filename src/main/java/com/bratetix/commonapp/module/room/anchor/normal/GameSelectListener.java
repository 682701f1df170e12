/*
 * Game list callback that writes the chosen game's URL and sizes into the activity's roomInfo and
 * hands roomInfo to the room web view. The game's id is then recorded as the current gameId.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameItemListener {
    final FullScreenPushActivity activity;

    GameSelectListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // A full-screen game puts its URL in game_url and clears bottom_url. Any other game does
        // the reverse. touch_height is only written in the full-screen branch, so in the other
        // branch it keeps its earlier value.
        if (item.isFullScreenGame()) {
            activity.roomInfo.game_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = item.height;
            activity.roomInfo.touch_height = item.touch_height;
        } else {
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = item.height;
        }

        // roomInfo is passed on only after both URL fields are set, so the web view never sees a
        // half-updated pair.
        activity.roomWebView.setRoomInfo(activity.roomInfo);

        activity.gameId = item.gameid;
    }
}
