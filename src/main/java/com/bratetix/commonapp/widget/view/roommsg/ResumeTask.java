/*
 * Only scrolls the message list to its bottom; no queue or flag is touched.
 */
package com.bratetix.commonapp.widget.view.roommsg;

class ResumeTask implements Runnable {
    final RoomMsgRL rl;

    ResumeTask(RoomMsgRL rl) {
        this.rl = rl;
    }

    @Override
    public void run() {
        rl.scrollToBottom();
    }
}
