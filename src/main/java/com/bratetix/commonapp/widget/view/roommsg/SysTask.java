/*
 * Turns system info into a row of type 2, a type shared with AlertTask; MsgTask.run saves and
 * queues it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.SYSInfo;

class SysTask extends MsgTask {
    final SYSInfo info;

    SysTask(RoomMsgRL rl, SYSInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(2, info.getContent());
    }
}
