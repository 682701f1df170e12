/*
 * Forwards a pull-to-refresh gesture to MingShiDianPingFragment.refreshAll, after running the base
 * SimplePullListener handling first.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class HotListPullListener extends PullLayout.SimplePullListener {
    final MingShiDianPingFragment fragment;

    HotListPullListener(MingShiDianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        fragment.refreshAll();
    }
}
