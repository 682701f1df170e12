/*
 * Connects the adapter's load-more signal to the owning FavListFragment, which then requests its
 * next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FavReloadListener extends LoadMoreListener {
    final FavListFragment fragment;

    FavReloadListener(FavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
