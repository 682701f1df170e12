/*
 * Load-more listener for the tag live list; each load-more request calls TagLiveFragment.refresh
 * to fetch a further page.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RefreshAdapterListener extends LoadMoreListener {
    final TagLiveFragment owner;

    RefreshAdapterListener(TagLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.refresh();
    }
}
