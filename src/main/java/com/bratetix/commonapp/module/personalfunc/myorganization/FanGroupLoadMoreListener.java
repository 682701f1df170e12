/*
 * Forwards the list's load-more callback to its fan group page, which works out the next page and
 * requests it.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FanGroupLoadMoreListener extends LoadMoreListener {
    final FanGroupFragment fragment;

    FanGroupLoadMoreListener(FanGroupFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
