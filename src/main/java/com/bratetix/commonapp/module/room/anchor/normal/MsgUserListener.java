package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * A name tapped in the chat opens the room management for that user.
 */
class MsgUserListener extends RoomMsgRL.MsgClickListener {
    final FullScreenPushActivity activity;

    MsgUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String id) {
        super.onItemClick(id);
        activity.showRoomManageDialog(id);
    }
}
