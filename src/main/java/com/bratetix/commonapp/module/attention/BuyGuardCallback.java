/*
 * Posts the presenter's pending vipBuyResult once parseResponse accepts the answer. If the call
 * fails, a network error is shown on the presenter's currentActivity, read at the moment the
 * failure arrives.
 */
package com.bratetix.commonapp.module.attention;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts vipBuyResult when ajax/buy_guard answers 200, else shows the server message.
 */
class BuyGuardCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    BuyGuardCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        presenter.showNetworkError(presenter.currentActivity);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // A null from parseResponse leaves vipBuyResult pending and posts nothing.
        if (presenter.parseResponse(message, result) != null && presenter.vipBuyResult != null) {
            EventBus.getDefault().post(presenter.vipBuyResult);
            presenter.vipBuyResult = null;
        }
    }
}
