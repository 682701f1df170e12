package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Runnable that, when run, asks the activity to recompute the message area's maximum height.
 */
class RoomRetryTask implements Runnable {
    final FullScreenPushActivity activity;

    RoomRetryTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeMsgMaxHeight();
    }
}
