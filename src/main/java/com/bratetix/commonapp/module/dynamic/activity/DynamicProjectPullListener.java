/*
 * Maps both pull gestures onto DynamicProjectActivity: pulling to load more calls refreshList, the
 * same call the adapter's load-more listener makes, while pulling to refresh reloads the first
 * page.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class DynamicProjectPullListener extends PullLayout.OnPullListener {

    final DynamicProjectActivity activity;

    DynamicProjectPullListener(DynamicProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.refreshList();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.reloadFirstPage();
    }
}
