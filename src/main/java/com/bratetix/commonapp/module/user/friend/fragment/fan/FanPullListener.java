/*
 * Routes PullLayout gestures to FanListFragment: a refresh restarts from the first page, and
 * load-more asks for the next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import lib.pulllayout.PullLayout;

class FanPullListener extends PullLayout.PullListener {
    final FanListFragment fragment;

    FanPullListener(FanListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 底部下拉
     *
     * @param pullLayout 被拉控件
     */
    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.reload();
    }
}
