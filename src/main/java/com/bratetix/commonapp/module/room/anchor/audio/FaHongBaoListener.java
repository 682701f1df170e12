/*
 * Sends a red packet composed in the send panel to the room after the base handler runs, through
 * the running RoomService and through connectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoListener extends FaHongBaoRL.RedPacketSendListener {
    final AudioPushActivity activity;

    FaHongBaoListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRedPack(String count, String msg, boolean isTokenRedpack, String redpackType) {
        super.onSendRedPack(count, msg, isTokenRedpack, redpackType);
        if (RoomService.isRunning()) {
            // The token flag travels as "1" or "0", and the message is passed before the count,
            // the reverse of the callback's order.
            RoomService.getInstance().sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendRedPack(activity.roomNumber, msg, count, isTokenRedpack ? "1" : "0", redpackType);
        }
    }
}
