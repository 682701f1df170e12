package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

/**
 * Asks the room to open the tapped red packet; the grab result comes back as HBQ.
 */
class RedPackListener extends RedPackFramLayout.Listener {
    private final FullScreenPullActivity activity;

    RedPackListener(FullScreenPullActivity activity) {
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
