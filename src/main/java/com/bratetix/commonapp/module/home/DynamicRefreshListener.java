/*
 * Load-more listener given to the dynamic list adapter; each load-more request calls
 * DynamicListFragment.refresh to fetch a further page.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicRefreshListener extends LoadMoreListener {
    final DynamicListFragment dynamicListFragment;

    DynamicRefreshListener(DynamicListFragment dynamicListFragment) {
        this.dynamicListFragment = dynamicListFragment;
    }

    @Override
    public void onLoadMore() {
        dynamicListFragment.refresh();
    }
}
