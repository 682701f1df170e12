/*
 * Adapter load-more hook that forwards to CourseListFragment.updateOffsetAndLoad, which does
 * nothing until the first request has been made.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class CourseReloadCallback extends LoadMoreListener {
    @Override
    public void onLoadMore() {
        fragment.updateOffsetAndLoad();
    }

    final CourseListFragment fragment;

    CourseReloadCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }
}
