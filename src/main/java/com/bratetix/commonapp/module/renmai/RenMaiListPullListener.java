/*
 * Routes PullLayout gestures to RenMaiTypeAFragment. A header refresh calls refresh, and pulling
 * past the end calls loadMore.
 */
package com.bratetix.commonapp.module.renmai;

import lib.pulllayout.PullLayout;

class RenMaiListPullListener extends PullLayout.SimplePullListener {
    final RenMaiTypeAFragment listFragment;

    RenMaiListPullListener(RenMaiTypeAFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        this.listFragment.loadMore();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.listFragment.refresh();
    }
}
