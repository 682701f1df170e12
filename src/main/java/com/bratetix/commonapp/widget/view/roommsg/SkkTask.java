/*
 * Turns an SKKInfo into a system row of type 3 from its content; MsgTask.run saves and queues it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.SKKInfo;

class SkkTask extends MsgTask {
    final SKKInfo info;

    SkkTask(RoomMsgRL rl, SKKInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(3, info.getContent());
    }
}
