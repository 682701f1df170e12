/*
 * Passes the adapter's load-more callback to the comments fragment, which works out the next
 * offset and requests the following page.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DianPingLoadMoreListener extends LoadMoreListener {

    final DianPingCommentsFragment fragment;

    DianPingLoadMoreListener(DianPingCommentsFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
