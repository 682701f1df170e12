/*
 * Works on the presenter's shared addEvaluationResult, which doubles as the pending flag. Only the
 * success path is handled, and an answer is dropped when nothing is pending.
 */
package com.bratetix.commonapp.module.attention;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts addEvaluationResult with success set from the answer of v5/add/evaluate.
 */
class AddEvaluationCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    AddEvaluationCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        if (presenter.addEvaluationResult != null) {
            presenter.addEvaluationResult.success = presenter.parseResponse(message, result) != null;
            EventBus.getDefault().post(presenter.addEvaluationResult);
            // Cleared after posting, so a repeated answer posts nothing until a new request sets
            // the field again.
            presenter.addEvaluationResult = null;
        }
    }
}
