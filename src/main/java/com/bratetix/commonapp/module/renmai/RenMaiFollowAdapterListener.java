/*
 * Adapter load-more hook for RenMaiFollowFragment. onLoadMore calls refreshList, which derives the
 * page index from the item count and requests again.
 */
package com.bratetix.commonapp.module.renmai;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RenMaiFollowAdapterListener extends LoadMoreListener {
    final RenMaiFollowFragment fragment;

    RenMaiFollowAdapterListener(RenMaiFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.refreshList();
    }
}
