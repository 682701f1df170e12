/*
 * Routes an adapter's load-more callback to MingShiDianPingFragment.refresh, leaving the fragment
 * to decide what gets loaded.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotListRefreshListener extends LoadMoreListener {
    final MingShiDianPingFragment fragment;

    HotListRefreshListener(MingShiDianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refresh();
    }
}
