/*
 * Applies a game picked in the game dialog to the activity's shared roomInfo, then hands roomInfo
 * to gameView. A full-screen game fills game_url and clears bottom_url, and any other game does
 * the reverse, so after each pick only one of the two URLs is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameItemListener {

    final AudioPushActivity activity;

    GameSelectListener(AudioPushActivity activity){
        this.activity =activity;
    }

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (gameItem.isFullScreenGame()){
            activity.roomInfo.game_url = gameItem.getRealGameUrl(activity.userCache.token,activity.userCache.userid,activity.userCache.usernumber,activity.roomNumber);
            activity.roomInfo.bottom_url = "";
            activity.roomInfo.bottom_url_height = gameItem.height;
            // touch_height is copied only for full-screen games, so for other games roomInfo keeps
            // whatever value it already held.
            activity.roomInfo.touch_height = gameItem.touch_height;
        }else{
            activity.roomInfo.game_url = "";
            activity.roomInfo.bottom_url = gameItem.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
            activity.roomInfo.bottom_url_height = gameItem.height;
        }
        activity.gameView.setRoomInfo(activity.roomInfo);
    }
}
