/*
 * Builds a type-1 row from the room_msg_welcome string filled with the newcomer's nickname, and
 * keeps the user id on the row. getUserinfo must not be null.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.WelcomInfo;

class WelcomeTask extends MsgTask {
    final WelcomInfo info;

    WelcomeTask(RoomMsgRL rl, WelcomInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        RoomMsgItem item = sysItem(1, rl.getResources().getString(R.string.room_msg_welcome, info.getUserinfo().getNickname()));
        item.userid = info.getUserinfo().getUserid();
        return item;
    }
}
