package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Lets the list adapter's load-more signal drive MyDynamicActivity.refreshList, the same method
 * the pull layout's load-more gesture calls.
 */
class MyDynamicRefreshListener extends LoadMoreListener {

    final MyDynamicActivity activity;

    MyDynamicRefreshListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshList();
    }
}
