/*
 * Load-more hook given to the course adapter; it forwards to updateOffsetAndLoad, the same path a
 * pull-to-load takes.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class BoughtCourseReloadCallback extends LoadMoreListener {
    final BoughtCourseListFragment fragment;

    BoughtCourseReloadCallback(BoughtCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.updateOffsetAndLoad();
    }
}
