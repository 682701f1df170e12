/*
 * Handles an opened service red packet like the regular red packet listener: stores the packet id
 * on the activity and sends the open request, with false as the last argument, to RoomService and
 * connectHelper.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackListener extends ServiceRedPackFramLayout.Listener {
    final AudioPushActivity activity;

    ServiceRedPackListener(AudioPushActivity activity) {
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
