/*
 * Runnable holding its room screen; run is empty, so posting it changes nothing.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class AnchorBackTask implements Runnable {
    private final FullScreenPullActivity activity;

    AnchorBackTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
