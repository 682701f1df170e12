/*
 * Forwards each load-more request from the lesson list to the activity's refreshLessons, which
 * re-requests the course detail.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class LessonRefreshAdapter extends LoadMoreListener {
    final BoughtCourseDetailActivity activity;

    LessonRefreshAdapter(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.refreshLessons();
    }
}
