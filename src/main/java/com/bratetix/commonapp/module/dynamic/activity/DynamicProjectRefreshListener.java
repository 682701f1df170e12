/*
 * Lets the list adapter's load-more signal drive DynamicProjectActivity.refreshList, the same
 * method the pull layout's load-more gesture calls.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicProjectRefreshListener extends LoadMoreListener {

    final DynamicProjectActivity activity;

    DynamicProjectRefreshListener(DynamicProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshList();
    }
}
