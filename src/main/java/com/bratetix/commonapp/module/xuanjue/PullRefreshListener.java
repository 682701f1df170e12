/*
 * Pull-layout listener that sends a pull-down refresh to the fragment's refresh and a pull-up load
 * to its loadMore; the fragment turns foot pulling off in initViews.
 */
package com.bratetix.commonapp.module.xuanjue;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {
    final XuanJueListFragment fragment;

    PullRefreshListener(XuanJueListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        fragment.loadMore();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.refresh();
    }
}
