/*
 * Handles a delete-evaluation answer without any pending field. Each response that parseResponse
 * accepts posts a new ClassDelEvaEvent, which carries no data.
 */
package com.bratetix.commonapp.module.attention;

import android.app.Activity;

import com.bratetix.commonapp.module.course.event.ClassDelEvaEvent;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Tells the course screens that a comment was deleted.
 */
class DeleteEvaluationCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;
    /**
     * The screen given at construction, which is the one that shows the network error, rather than
     * whatever the presenter holds at failure time.
     */
    final Activity activity;

    DeleteEvaluationCallback(CoursePresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        presenter.showNetworkError(activity);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        if (presenter.parseResponse(message, result) != null) {
            EventBus.getDefault().post(new ClassDelEvaEvent());
        }
    }
}
