/*
 * Forwards the adapter's load-more signal to the detail screen, so reaching the end of the list
 * makes DynamicDetailActivity load more comments.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicDetailAdapterListener extends LoadMoreListener {
    final DynamicDetailActivity activity;

    DynamicDetailAdapterListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreComments();
    }
}
