/*
 * Answers an unfollow request through the presenter's shared unfollowResult, which also serves as
 * the pending flag; failures are not handled here.
 */
package com.bratetix.commonapp.module.attention;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts unfollowResult with success set from the answer of v5/unfollow.
 */
class UnfollowCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    UnfollowCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        if (presenter.unfollowResult != null) {
            // A refused answer still posts, with success false; clearing the field afterwards
            // makes a second answer post nothing.
            presenter.unfollowResult.success = presenter.parseResponse(message, result) != null;
            EventBus.getDefault().post(presenter.unfollowResult);
            presenter.unfollowResult = null;
        }
    }
}
