/*
 * Forwards the list's load-more callback to the owning tag list activity, which requests the next
 * page of items.
 */
package com.bratetix.commonapp.module.hot.tiku.detaillist;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TagListLoadMoreListener extends LoadMoreListener {
    final TiKuTagListActivity activity;

    TagListLoadMoreListener(TiKuTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
