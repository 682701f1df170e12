/*
 * Maps PullLayout gestures to the course list fragment: pulling down calls updateOffsetAndLoad,
 * pulling up calls refreshCourses.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {
    final CourseListFragment owner;

    PullRefreshListener(CourseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDown(PullLayout view) {
        owner.updateOffsetAndLoad();
    }

    @Override
    public void onPullUp(PullLayout view) {
        owner.refreshCourses();
    }
}
