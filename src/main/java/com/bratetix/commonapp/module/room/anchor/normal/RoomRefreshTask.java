package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Runnable that, when run, asks the activity to recompute the message area's maximum height.
 */
class RoomRefreshTask implements Runnable {
    final FullScreenPushActivity activity;

    RoomRefreshTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeMsgMaxHeight();
    }
}
