/*
 * A Runnable holding only the activity it was constructed with.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ShowTipTask implements Runnable {
    private final FullScreenPullActivity activity;

    ShowTipTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
