/*
 * Forwards the adapter's load-more callback to OtoUserInfoActivity.loadMoreData, so list paging
 * and pull-up loading share one path.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class OtoAdapterListener extends LoadMoreListener {
    final OtoUserInfoActivity activity;

    OtoAdapterListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreData();
    }
}
