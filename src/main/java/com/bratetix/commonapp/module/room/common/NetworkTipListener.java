/*
 * Confirming the network tip dialog makes the room activity reload its room through refreshRoom.
 */
package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.module.network.NetworkTipDialog;

/**
 * 用流量继续观看
 */
class NetworkTipListener extends NetworkTipDialog.ConfirmListener {
    final RoomActivity activity;

    NetworkTipListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.refreshRoom();
    }
}
