/*
 * Begins a drain only if none is running and rows wait. It sets busy itself and runs PendingTask
 * inline on the calling thread.
 */
package com.bratetix.commonapp.widget.view.roommsg;

/**
 * 重新开始处理等待队列里滞留的消息
 */
class StartTask implements Runnable {
    final RoomMsgRL rl;

    StartTask(RoomMsgRL rl) {
        this.rl = rl;
    }

    @Override
    public void run() {
        if (!rl.busy && !rl.pendingMsgs.isEmpty()) {
            rl.busy = true;
            new PendingTask(rl).run();
        }
    }
}
