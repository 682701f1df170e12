/*
 * Adapts LoadMoreListener so each onLoadMore callback calls refresh() on the HotFragment3 held in
 * owner.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotAdapterRefresher extends LoadMoreListener {
    final HotFragment3 owner;

    HotAdapterRefresher(HotFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.refresh();
    }
}
