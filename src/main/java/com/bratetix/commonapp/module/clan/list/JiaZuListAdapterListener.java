/*
 * Forwards the adapter's load-more signal to JiaZuListActivity.loadNextPage, which sends a request
 * only after a ClanManager exists.
 */
package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class JiaZuListAdapterListener extends LoadMoreListener {
    final JiaZuListActivity activity;

    JiaZuListAdapterListener(JiaZuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
