package com.bratetix.commonapp.module.room.meeting;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * The adapter's load-more hook. Despite the method name, it fetches the next page instead of
 * reloading.
 */
class InviteRefreshCallback extends LoadMoreListener {

    final MeetingInviteAcitivity activity;

    InviteRefreshCallback(MeetingInviteAcitivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }
}
