/*
 * Lets the list adapter fetch more fans by calling the owning FanListFragment's loadNextPage
 * whenever it reports load-more.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FanReloadListener extends LoadMoreListener {
    final FanListFragment fragment;

    FanReloadListener(FanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
