package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Load more asks the hot list for its next page.
 */
class HotRefreshAdapter extends LoadMoreListener {

    final HotFragment2 fragment;
    HotRefreshAdapter(HotFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.refreshLiveList();
    }
}
