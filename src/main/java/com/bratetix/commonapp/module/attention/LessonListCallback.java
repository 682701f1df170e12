/*
 * Passes a lesson-list answer through parseCourseList and hands whatever it returns, null
 * included, to postCourseList; failures are not handled here.
 */
package com.bratetix.commonapp.module.attention;

import lib.okhttp.simple.CallMessage;

/**
 * Delivers a page of the lesson list.
 */
class LessonListCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    LessonListCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        presenter.postCourseList(presenter.parseCourseList(message, result));
    }
}
