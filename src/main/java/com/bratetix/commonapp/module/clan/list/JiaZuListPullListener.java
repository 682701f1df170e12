/*
 * Maps pull-layout gestures to JiaZuListActivity: a head-pull refresh calls reload, which restarts
 * at page 0, and a load-more calls loadNextPage.
 */
package com.bratetix.commonapp.module.clan.list;

import lib.pulllayout.PullLayout;

class JiaZuListPullListener extends PullLayout.OnPullListener {
    final JiaZuListActivity activity;

    JiaZuListPullListener(JiaZuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.reload();
    }
}
