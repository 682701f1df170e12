/*
 * Runnable holding its room screen; run is empty and leaves all state unchanged.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class BackgroundLoadTask implements Runnable {
    private final FullScreenPullActivity activity;

    BackgroundLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
