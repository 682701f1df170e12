/*
 * Adapter load-more callback that makes TiKuGroupFragment request its next page, derived from the
 * number of items already loaded.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RetryAdapterListener extends LoadMoreListener {

    final TiKuGroupFragment owner;

    RetryAdapterListener(TiKuGroupFragment tiKuGroupActivity) {
        this.owner = tiKuGroupActivity;
    }
    @Override
    public void onLoadMore() {
        this.owner.loadNextPage();
    }
}
