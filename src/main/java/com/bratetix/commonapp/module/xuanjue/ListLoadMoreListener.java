/*
 * Forwards the adapter's load-more event to XuanJueListFragment.loadMore, which returns early
 * until a first list request exists.
 */
package com.bratetix.commonapp.module.xuanjue;

class ListLoadMoreListener extends com.bratetix.commonapp.module.common.adapter.LoadMoreListener {
    final XuanJueListFragment fragment;

    ListLoadMoreListener(XuanJueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
