/*
 * Adapts LoadMoreListener to RoomMessageActivity: each load-more callback calls loadMoreMessages
 * on the activity given at construction, so the paging logic stays there.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RoomMessageLoadListener extends LoadMoreListener {
    final RoomMessageActivity activity;

    RoomMessageLoadListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreMessages();
    }
}
