/*
 * Routes an adapter's load-more callback to HotFragment.loadMore, leaving that fragment to decide
 * what to fetch.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotTikuRefreshListener extends LoadMoreListener {
    final HotFragment fragment;

    HotTikuRefreshListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
