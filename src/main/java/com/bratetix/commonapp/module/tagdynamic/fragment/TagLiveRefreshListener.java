/*
 * Item listener that TagLiveFragment gives to its DynamicListManager; its load-more callback asks
 * the fragment for the next page.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TagLiveRefreshListener extends LoadMoreListener {

    final TagLiveFragment fragment;

    TagLiveRefreshListener(TagLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
