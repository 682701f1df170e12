/*
 * Routes PullLayout gestures to RenMaiFollowFragment. A header refresh calls resetAndRequest to
 * restart at page 0, and load-more calls refreshList.
 */
package com.bratetix.commonapp.module.renmai;

import lib.pulllayout.PullLayout;

class RenMaiFollowPullListener extends PullLayout.SimplePullListener {
    final RenMaiFollowFragment fragment;

    RenMaiFollowPullListener(RenMaiFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        this.fragment.refreshList();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.fragment.resetAndRequest();
    }
}
