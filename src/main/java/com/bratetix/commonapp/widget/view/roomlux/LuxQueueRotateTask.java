/*
 * Moves the head of the LuxGiftView's giftQueue to its end and plays the new head, so queued gifts
 * cycle instead of being removed. It runs at background thread priority, and a null or empty queue
 * or any exception leaves playing set to false.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.os.Process;

class LuxQueueRotateTask implements Runnable {
    final LuxGiftView view;

    LuxQueueRotateTask(LuxGiftView luxGiftView) {
        this.view = luxGiftView;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        try {
            if (this.view.giftQueue == null || this.view.giftQueue.size() <= 0) {
                this.view.playing = false;
                return;
            }
            // move the head of the queue to its end, then play the new head
            LuxGift pop = (LuxGift) this.view.giftQueue.get(0);
            this.view.giftQueue.remove(0);
            this.view.giftQueue.add(pop);
            // The rotation doesn't change the size, so a non-empty queue plays its new head; for
            // example, [A,B,C] becomes [B,C,A] and B plays, while [A] plays A again.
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
