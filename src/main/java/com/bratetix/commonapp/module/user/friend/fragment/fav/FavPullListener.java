/*
 * Bridges PullLayout gestures to FavListFragment: refresh reloads from the first page, and
 * load-more fetches the following page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import lib.pulllayout.PullLayout;

class FavPullListener extends PullLayout.PullListener {
    final FavListFragment fragment;

    FavPullListener(FavListFragment fragment) {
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
