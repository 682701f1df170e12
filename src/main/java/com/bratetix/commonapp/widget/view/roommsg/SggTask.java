/*
 * Turns an SGGInfo into a system row of type 4 from its content; MsgTask.run saves and queues it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.SGGInfo;

class SggTask extends MsgTask {
    final SGGInfo info;

    SggTask(RoomMsgRL rl, SGGInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(4, info.getContent());
    }
}
