package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoListener extends FaHongBaoRL.RedPacketSendListener {
    private final FullScreenPullActivity activity;

    FaHongBaoListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
