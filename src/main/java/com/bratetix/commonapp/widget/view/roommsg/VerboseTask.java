/*
 * Turns verbose info into a row of type 9, a type shared with RichTxtTask; MsgTask.run saves and
 * queues it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.VerboseInfo;

class VerboseTask extends MsgTask {
    final VerboseInfo info;

    VerboseTask(RoomMsgRL rl, VerboseInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(9, info.getContent());
    }
}
