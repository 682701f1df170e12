/*
 * The load-more hook given to the fragment's list helper, forwarding to refreshData.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RefreshAdapter extends LoadMoreListener {

    final KeChengFragment fragment;

    RefreshAdapter(KeChengFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Does nothing until the fragment has made its first request.
        fragment.refreshData();
    }
}
