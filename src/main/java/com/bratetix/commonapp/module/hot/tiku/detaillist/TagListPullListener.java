/*
 * Connects pull-layout gestures to the tag list activity: a foot pull asks for the next page and a
 * head pull reloads from the first page.
 */
package com.bratetix.commonapp.module.hot.tiku.detaillist;

import lib.pulllayout.PullLayout;

class TagListPullListener extends PullLayout.PullListener {
    final TiKuTagListActivity activity;

    TagListPullListener(TiKuTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadNextPage();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.reloadFirstPage();
    }
}
