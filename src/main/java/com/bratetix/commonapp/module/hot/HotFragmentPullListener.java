/*
 * Forwards a pull-to-refresh gesture to TeachingFragment.refreshAll after the base listener's own
 * handling, reloading every section of that screen.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class HotFragmentPullListener extends PullLayout.SimplePullListener {
    final TeachingFragment fragment;

    HotFragmentPullListener(TeachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        fragment.refreshAll();
    }
}
