/*
 * Passes the list controller's load-more signal to RenMaiTypeAFragment.loadMore, which ignores it
 * until the fragment has made its first request.
 */
package com.bratetix.commonapp.module.renmai;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RenMaiTypeAAdapterCallback extends LoadMoreListener {
    RenMaiTypeAAdapterCallback(final RenMaiTypeAFragment fragment) {
        this.fragment = fragment;
    }

    final RenMaiTypeAFragment fragment;

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
