/*
 * Routes list-request replies to the presenter. Failures post a null list; successes post whatever
 * parseListResponse returns, which is also null for error codes and parse failures.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ListRequestCallback extends SimpleCallback {
    final XuanJuePresenter owner;

    ListRequestCallback(XuanJuePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.postListEvent(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        owner.postListEvent(owner.parseListResponse(callMessage, response));
    }
}
