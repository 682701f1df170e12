/*
 * Routes LoadMoreListener's load-more callback to refreshMessages rather than loadMoreMessages, so
 * the same listener type drives a refresh of the room's message list.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RoomMessageRefreshListener extends LoadMoreListener {
    final RoomMessageActivity activity;

    RoomMessageRefreshListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshMessages();
    }
}
