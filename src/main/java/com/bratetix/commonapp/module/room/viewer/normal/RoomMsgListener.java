package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * A name tapped in the room's chat opens that user's card.
 */
class RoomMsgListener extends RoomMsgRL.MsgClickListener {
    private final FullScreenPullActivity activity;

    RoomMsgListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String id) {
        super.onItemClick(id);
        activity.showUserCardById(id);
    }
}
