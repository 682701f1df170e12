/*
 * Passes the list controller's load-more signal to RenMaiTypeCFragment.loadMore, which ignores it
 * until the fragment has made its first request.
 */
package com.bratetix.commonapp.module.renmai;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RenMaiTypeCAdapterCallback extends LoadMoreListener {
    RenMaiTypeCAdapterCallback(final RenMaiTypeCFragment fragment) {
        this.fragment = fragment;
    }

    final RenMaiTypeCFragment fragment;

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
