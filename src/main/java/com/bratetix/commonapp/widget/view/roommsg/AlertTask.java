/*
 * Turns an alert into a system row of type 2, the same type SysTask builds; MsgTask.run saves and
 * queues it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.AlertInfo;

class AlertTask extends MsgTask {
    final AlertInfo info;

    AlertTask(RoomMsgRL rl, AlertInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(2, info.getContent());
    }
}
