/*
 * Bridges PullLayout gestures to the fragment: pulling down reloads from the first page, and
 * load-more requests the next page from the loaded count.
 */
package com.bratetix.commonapp.module.yanyi;

import lib.pulllayout.PullLayout;

class TecLivePullListener extends PullLayout.PullListener {
    final TecLiveFragment fragment;

    TecLivePullListener(TecLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.refreshData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.reloadFirstPage();
    }
}
