/*
 * Passes pull-layout gestures to its fan group page: a pull-down refresh reloads from the first
 * page, and a foot pull asks for the next page.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import lib.pulllayout.PullLayout;

class FanGroupPullListener extends PullLayout.PullListener {
    final FanGroupFragment fragment;

    FanGroupPullListener(FanGroupFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.fragment.refresh();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        this.fragment.loadMore();
    }
}
