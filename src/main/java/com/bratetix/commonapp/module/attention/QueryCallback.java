/*
 * Passes a course-detail answer through parseCourse and hands the result, null included, to
 * postCourseItem; only the success path is handled.
 */
package com.bratetix.commonapp.module.attention;

import lib.okhttp.simple.CallMessage;

/**
 * Delivers the course of a detail request.
 */
class QueryCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    QueryCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        presenter.postCourseItem(presenter.parseCourse(message, result));
    }
}
