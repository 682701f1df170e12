package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgListener extends RoomMsgRL.MsgClickListener {
    private final FullScreenPullActivity activity;

    RoomMsgListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
