/*
 * Passes PullLayout gestures to the fragment: a refresh restarts the list from offset 0 through
 * refreshCourses, and a load-more asks updateOffsetAndLoad for the next page.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import lib.pulllayout.PullLayout;

class BoughtCourseListPullListener extends PullLayout.PullListener {
    final BoughtCourseListFragment fragment;

    BoughtCourseListPullListener(BoughtCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        fragment.updateOffsetAndLoad();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refreshCourses();
    }
}
