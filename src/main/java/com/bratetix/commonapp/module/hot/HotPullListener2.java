/*
 * Pull-layout listener that forwards pull-to-refresh to the owner's refresh() and pull-up loading
 * to its loadMore(), and keeps no state of its own.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class HotPullListener2 extends PullLayout.PullListener {

    final HotFragment3 owner;

    HotPullListener2(HotFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        owner.refresh();
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        owner.loadMore();
    }
}
