/*
 * Routes pull gestures from a PullLayout to a TiKuGroupFragment. A refresh pull reloads page zero,
 * and a load-more pull requests the next page, derived from the items held.
 */
package com.bratetix.commonapp.module.hot.tiku;

import lib.pulllayout.PullLayout;

class RefreshPullListener extends PullLayout.PullListener {

    final TiKuGroupFragment owner;

    RefreshPullListener(TiKuGroupFragment tiKuGroupActivity) {
        super();
        this.owner = tiKuGroupActivity;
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
