/*
 * Forwards the adapter's load-more signal to MeetingInviteAcitivity, which works out the next page
 * from the friends it already holds.
 */
package com.bratetix.commonapp.module.room.meeting;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * The adapter's load-more hook: fetches the next page.
 */
class InviteRefreshCallback extends LoadMoreListener {

    final MeetingInviteAcitivity activity;

    InviteRefreshCallback(MeetingInviteAcitivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshList();
    }
}
