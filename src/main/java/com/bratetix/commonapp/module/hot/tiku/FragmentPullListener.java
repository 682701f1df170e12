/*
 * Routes pull gestures from a PullLayout to a TiKuDetailFragment. A refresh pull reloads page
 * zero, and a load-more pull requests the page after the items it already holds.
 */
package com.bratetix.commonapp.module.hot.tiku;

import lib.pulllayout.PullLayout;

class FragmentPullListener extends PullLayout.PullListener {
    final TiKuDetailFragment owner;

    FragmentPullListener(TiKuDetailFragment tiKuDetailFragment) {
        super();
        this.owner = tiKuDetailFragment;
    }
    

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        this.owner.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.owner.reloadFirstPage();
    }
}
