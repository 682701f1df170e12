/*
 * Runnable bound to a room screen; its run method is empty, so it changes nothing.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class AudioRoomStartRunnable implements Runnable {
    private final FullScreenPullActivity activity;

    AudioRoomStartRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
