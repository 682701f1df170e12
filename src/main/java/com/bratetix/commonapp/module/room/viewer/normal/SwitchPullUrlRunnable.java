/*
 * A Runnable holding only the activity it was constructed with, in a final field.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class SwitchPullUrlRunnable implements Runnable {
    private final FullScreenPullActivity activity;

    SwitchPullUrlRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
