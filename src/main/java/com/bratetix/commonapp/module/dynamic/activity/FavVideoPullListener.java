package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

/**
 * Maps both pull gestures onto FavVideoListActivity: load-more calls refreshList, as the adapter's
 * load-more listener also does, and refresh reloads the first page.
 */
class FavVideoPullListener extends PullLayout.OnPullListener {

    final FavVideoListActivity activity;

    FavVideoPullListener(FavVideoListActivity activity) {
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
