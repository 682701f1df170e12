/*
 * Receives the comment-list HTTP reply for CommentManager. A failure is passed on as null. A
 * success body goes through parseResponse, which yields null unless api_code is "200", and the
 * result is then handed to deliverResponse.
 */
package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.pojo.course.PinLunListResponse;

import lib.okhttp.simple.CallMessage;

class CommentListCallback extends lib.okhttp.simple.SimpleCallback {
    final CommentManager owner;

    CommentListCallback(CommentManager commentManager) {
        this.owner = commentManager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        owner.deliverResponse(null);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        PinLunListResponse r = owner.parseResponse(message, s);
        owner.deliverResponse(r);
    }
}
