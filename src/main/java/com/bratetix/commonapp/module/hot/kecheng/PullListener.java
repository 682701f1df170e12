/*
 * Connects the fragment's pull gestures to its loads: pulling down reloads from the start, and
 * load-more continues paging.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import lib.pulllayout.PullLayout;

class PullListener extends PullLayout.SimplePullListener {

    final KeChengFragment fragment;

    PullListener(KeChengFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        // Continues from the current item count instead of starting over.
        fragment.refreshData();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        fragment.reloadFromStart();
    }
}
