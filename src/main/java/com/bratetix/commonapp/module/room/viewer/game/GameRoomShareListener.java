/*
 * Opens the share chooser for the current room: on a share tap it puts the room number, show title
 * and host nickname into an Intent with MODE set to 5, and starts the SHARECHOOSEACTIVITY route
 * from the activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Intent;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.module.room.helper.share.RoomShareHelper;

class GameRoomShareListener extends RoomShareHelper.ShareCallback {
    final GameRoomActivity activity;

    GameRoomShareListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(activity, intent);
    }
}
