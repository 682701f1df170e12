package com.bratetix.commonapp.module.attention;

import lib.okhttp.simple.CallMessage;

/**
 * Checks the answer of v5/learn_finish; nothing waits for it.
 */
class LearnFinishCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    LearnFinishCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        presenter.parseResponse(message, result);
    }
}
