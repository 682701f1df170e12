/*
 * Removes the gift that just played from the head of the LuxGiftView's shared giftQueue and plays
 * the next one, running at background thread priority.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.os.Process;

class LuxQueueAdvanceTask implements Runnable {
    final LuxGiftView view;

    LuxQueueAdvanceTask(LuxGiftView luxGiftView) {
        this.view = luxGiftView;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        try {
            // A null or empty queue, a queue that is empty after the removal, or any exception all
            // leave playing set to false.
            if (this.view.giftQueue == null || this.view.giftQueue.size() <= 0) {
                this.view.playing = false;
                return;
            }
            this.view.giftQueue.remove(0);
            if (this.view.giftQueue.size() >= 1) {
                this.view.playGift((LuxGift) this.view.giftQueue.get(0));
            } else {
                this.view.playing = false;
            }
        } catch (Exception e) {
            this.view.playing = false;
        }
    }
}
