/*
 * Runnable that, when run, cancels the timer held by the given activity; that timer must be set by
 * then.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class CancelTask implements Runnable {
    final AudioPushActivity activity;

    CancelTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timer.cancel();
    }
}
