/*
 * Drains pendingMsgs from the front, posting one append event per row. Emptiness and rl.stopped
 * are checked under the rl lock, and every exit clears busy so that StartTask can begin a new
 * drain.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import org.greenrobot.eventbus.EventBus;

/**
 * 逐条取出等待队列里的消息加到列表，取完后清 busy
 */
class PendingTask implements Runnable {
    final RoomMsgRL rl;

    PendingTask(RoomMsgRL rl) {
        this.rl = rl;
    }

    @Override
    public void run() {
        while (true) {
            MsgListChangeData data = new MsgListChangeData();
            synchronized (rl) {
                if (rl.pendingMsgs.isEmpty() || rl.stopped) {
                    rl.busy = false;
                    return;
                }
                data.roomMsgItem = rl.pendingMsgs.remove(0);
            }
            EventBus.getDefault().post(data);
            try {
                // Paces the rows, so 10 waiting rows take about a second to appear.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                rl.busy = false;
                return;
            }
        }
    }
}
