/*
 * Item listener that TagDynamicListFragment gives to its DynamicListManager; its load-more
 * callback fetches the fragment's next page.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicRefreshListener extends LoadMoreListener {

    final TagDynamicListFragment fragment;

    DynamicRefreshListener(TagDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
