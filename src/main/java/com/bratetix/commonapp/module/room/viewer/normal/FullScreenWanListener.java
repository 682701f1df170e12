/*
 * Sends the id of a tapped wan list item to the room service from the full-screen room. The id
 * goes to the running RoomService singleton and, separately, to the activity's roomService when it
 * is non-null; no other field of the item is read.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class FullScreenWanListener extends WanListView.WanListListener {
    private final FullScreenPullActivity activity;

    FullScreenWanListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onItemClick(WanItem wanItem) {
        super.onItemClick(wanItem);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendWan(wanItem.id);
        }
        if (activity.roomService != null) {
            activity.roomService.sendWan(wanItem.id);
        }
    }
}
