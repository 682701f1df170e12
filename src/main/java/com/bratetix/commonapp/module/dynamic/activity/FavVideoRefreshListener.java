package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Lets the list adapter's load-more signal drive FavVideoListActivity.refreshList, the same method
 * the pull layout's load-more gesture calls.
 */
class FavVideoRefreshListener extends LoadMoreListener {

    final FavVideoListActivity activity;

    FavVideoRefreshListener(FavVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshList();
    }
}
