/*
 * Runnable wrapper that calls the activity's listHelper refresh when run, so the refresh can be
 * scheduled as a task.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendRefreshTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendRefreshTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listHelper.refresh();
    }
}
