/*
 * Routes PullLayout gestures to MeetingInviteAcitivity: pull-down restarts the friend list at page
 * zero, and load-more asks for the page after those already held.
 */
package com.bratetix.commonapp.module.room.meeting;

import lib.pulllayout.PullLayout;

class InvitePullListener extends PullLayout.OnPullListener {

    final MeetingInviteAcitivity activity;

    InvitePullListener(MeetingInviteAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.refreshList();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.reloadFriends();
    }
}
