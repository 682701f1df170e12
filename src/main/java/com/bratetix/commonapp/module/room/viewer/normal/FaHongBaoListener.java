/*
 * Sends the viewer's red pack to the room after the base handler runs, with the token flag turned
 * into a string.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends the viewer's red pack to the room, as the anchor rooms do.
 */
class FaHongBaoListener extends FaHongBaoRL.RedPacketSendListener {
    private final FullScreenPullActivity activity;

    FaHongBaoListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRedPack(String count, String msg, boolean isTokenRedpack, String redpackType) {
        super.onSendRedPack(count, msg, isTokenRedpack, redpackType);
        if (RoomService.isRunning()) {
            // The flag is sent as "1" for a token pack and "0" otherwise; each of the two services
            // gets the same call when available.
            RoomService.getInstance().sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
        if (activity.roomService != null) {
            activity.roomService.sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
    }
}
