/*
 * Runnable that asks the activity's listHelper to check the activity's items, and calls
 * onItemsChecked only when that check returns true.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendCheckTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendCheckTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listHelper.checkItems(activity.items)) {
            activity.onItemsChecked();
        }
    }
}
