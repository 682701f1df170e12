/*
 * Passes a comment-list answer through parseCommentList and hands the result, null included, to
 * postCommentList; only the success path is handled.
 */
package com.bratetix.commonapp.module.attention;

import lib.okhttp.simple.CallMessage;

/**
 * Delivers the course comment list.
 */
class RequestCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    RequestCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        presenter.postCommentList(presenter.parseCommentList(message, result));
    }
}
