/*
 * A Runnable holding only the activity it was constructed with, in a final field.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ReloadBlurBitmapTask implements Runnable {
    private final FullScreenPullActivity activity;

    ReloadBlurBitmapTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
