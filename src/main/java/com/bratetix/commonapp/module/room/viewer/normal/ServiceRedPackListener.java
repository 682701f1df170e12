package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * Asks the room to open the tapped red packet; the grab result comes back as HBQ.
 */
class ServiceRedPackListener extends ServiceRedPackFramLayout.Listener {
    private final FullScreenPullActivity activity;

    ServiceRedPackListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenRedPack(String packetid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, packetid, false);
        }
        if (activity.roomService != null) {
            activity.roomService.openRedPack(activity.roomNumber, packetid, false);
        }
    }
}
