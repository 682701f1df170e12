/*
 * A Runnable holding only the activity it was constructed with.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class SetupViewsTask implements Runnable {
    private final FullScreenPullActivity activity;

    SetupViewsTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
