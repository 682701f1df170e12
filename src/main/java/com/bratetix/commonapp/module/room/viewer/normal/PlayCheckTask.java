/*
 * A Runnable holding only the activity it was constructed with.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class PlayCheckTask implements Runnable {
    private final FullScreenPullActivity activity;

    PlayCheckTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
