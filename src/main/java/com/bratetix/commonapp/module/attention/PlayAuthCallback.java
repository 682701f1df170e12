/*
 * Turns a play-auth answer into a VideoPathStatus through the presenter and posts it once. The
 * status is tagged with the lesson title fixed when this callback was built.
 */
package com.bratetix.commonapp.module.attention;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts the play auth of a lesson while a loadPlayAuth request is pending.
 */
class PlayAuthCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;
    final String title;

    PlayAuthCallback(CoursePresenter presenter, String title) {
        this.presenter = presenter;
        this.title = title;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        VideoPathStatus status = presenter.parseVideoStatus(message, result, title);
        // A null status keeps playAuthStatus pending, so a later answer can still post.
        if (presenter.playAuthStatus != null && status != null) {
            presenter.playAuthStatus = null;
            EventBus.getDefault().post(status);
        }
    }
}
