/*
 * Connects PullLayout gestures to TagDynamicListFragment: a footer pull fetches the next page, and
 * a header pull reloads the list from the first page.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import lib.pulllayout.PullLayout;

class DynamicPullListener extends PullLayout.PullListener {

    final TagDynamicListFragment fragment;

    DynamicPullListener(TagDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.reload();
    }
}
