/*
 * Turns rich text into a system row of type 9, the type VerboseTask also uses; MsgTask.run queues
 * it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.RichTxtInfo;

class RichTxtTask extends MsgTask {
    final RichTxtInfo info;

    RichTxtTask(RoomMsgRL rl, RichTxtInfo info) {
        super(rl);
        this.info = info;
    }

    @Override
    RoomMsgItem buildItem() {
        return sysItem(9, info.getContent());
    }
}
