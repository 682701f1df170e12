/*
 * Connects PullLayout's pull-to-refresh gesture to RoomNoFriendMessageActivity.refreshMessages;
 * only onRefresh is overridden, so other SimplePullListener callbacks keep their inherited
 * behavior.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomNoFriendPullListener extends PullLayout.SimplePullListener {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendPullListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshMessages();
    }
}
