/*
 * Runnable bound to a room screen; its run body is empty, so executing it does nothing.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class BitmapLoadTask implements Runnable {
    private final FullScreenPullActivity activity;

    BitmapLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
