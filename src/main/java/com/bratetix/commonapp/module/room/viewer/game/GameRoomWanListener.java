/*
 * Sends the id of a tapped wan list item to the room service: to the running RoomService
 * singleton, and separately to the activity's roomService when it is non-null. The id is the only
 * field of the item that is read.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class GameRoomWanListener extends WanListView.WanListListener {
    private final GameRoomActivity activity;

    GameRoomWanListener(GameRoomActivity gameRoomActivity) {
        this.activity = gameRoomActivity;
    }

    @Override
    public void onItemClick(WanItem wanItem) {
        super.onItemClick(wanItem);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendWan(wanItem.id);
        }
        if(activity.roomService!=null){
            activity.roomService.sendWan(wanItem.id);
        }
    }
}
