/*
 * When the anchor confirms a red pack in the send panel, the same request goes out on two room
 * connections: the room service if one is running, and the activity's own room connection if it is
 * set. The token flag is sent as "1" or "0".
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends the anchor's red pack to the room, as the voice room does.
 */
class RedPackSendListener extends FaHongBaoRL.RedPacketSendListener {
    final FullScreenPushActivity activity;

    RedPackSendListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRedPack(String count, String msg, boolean isTokenRedpack, String redpackType) {
        super.onSendRedPack(count, msg, isTokenRedpack, redpackType);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
        // The two checks are independent, so when both connections exist, each one receives the
        // request.
        if (activity.roomConnection != null) {
            activity.roomConnection.sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
    }
}
