/*
 * When a red packet is opened, stores its id on the activity and asks the room to open it, through
 * the running RoomService and through connectHelper when set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackListener extends RedPackFramLayout.Listener {
    final AudioPushActivity activity;

    RedPackListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenRedPack(String data) {
        activity.redPackId = data;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, data, false);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.openRedPack(activity.roomNumber, data, false);
        }
    }
}
