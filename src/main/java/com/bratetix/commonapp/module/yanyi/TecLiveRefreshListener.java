/*
 * LoadMoreListener handed to the list helper; a load-more request from the list calls the
 * fragment's refreshData to fetch the next page.
 */
package com.bratetix.commonapp.module.yanyi;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TecLiveRefreshListener extends LoadMoreListener {
    final TecLiveFragment fragment;

    TecLiveRefreshListener(TecLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshData();
    }
}
