/*
 * Connects PullLayout gestures to RenMaiTypeBFragment: a pull-down refresh reloads from page 0
 * through refresh, and a load-more request asks loadMore for the next page.
 */
package com.bratetix.commonapp.module.renmai;

import lib.pulllayout.PullLayout;

class RenMaiTypeBPullListener extends PullLayout.PullListener {
    RenMaiTypeBPullListener(final RenMaiTypeBFragment fragment) {
        this.fragment = fragment;
    }

    final RenMaiTypeBFragment fragment;

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        this.fragment.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        this.fragment.refresh();
    }
}
