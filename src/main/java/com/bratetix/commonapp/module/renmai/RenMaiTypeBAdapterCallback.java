/*
 * Passes the list controller's load-more signal to RenMaiTypeBFragment.loadMore, which ignores it
 * until the fragment has made its first request.
 */
package com.bratetix.commonapp.module.renmai;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RenMaiTypeBAdapterCallback extends LoadMoreListener {
    RenMaiTypeBAdapterCallback(final RenMaiTypeBFragment fragment) {
        this.fragment = fragment;
    }

    final RenMaiTypeBFragment fragment;

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
