/*
 * Answers a follow request through the presenter's shared followResult, which also serves as the
 * pending flag; only the success path is handled.
 */
package com.bratetix.commonapp.module.attention;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts followResult with success set from the answer of v5/follow.
 */
class FollowCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    FollowCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        if (presenter.followResult != null) {
            // A refused answer is still posted, with success false, before the field is cleared.
            presenter.followResult.success = presenter.parseResponse(message, result) != null;
            EventBus.getDefault().post(presenter.followResult);
            presenter.followResult = null;
        }
    }
}
