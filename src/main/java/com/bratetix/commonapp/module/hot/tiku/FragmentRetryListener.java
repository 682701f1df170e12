/*
 * Adapter load-more callback that asks TiKuDetailFragment for its next page, which it computes
 * from how many items it already holds.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FragmentRetryListener extends LoadMoreListener {
    final TiKuDetailFragment owner;

    FragmentRetryListener(TiKuDetailFragment tiKuDetailFragment) {
        this.owner = tiKuDetailFragment;
    }

    @Override
    public void onLoadMore() {
        this.owner.loadNextPage();
    }
}
