/*
 * Turns the adapter's load-more signal into a CourseDetailActivity.reloadLessons call, so each
 * load-more reloads the lessons.
 */
package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class CourseDetailRefreshCallback extends LoadMoreListener {
    final CourseDetailActivity activity;

    CourseDetailRefreshCallback(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.reloadLessons();
    }
}
