/*
 * Sends the result of the fan-group list request back to MyOrganizationPresenter. A network
 * failure and an unusable response both end in dispatchFanGroupList, so listeners get one event
 * either way.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FanGroupListCallback extends SimpleCallback {
    final MyOrganizationPresenter presenter;

    FanGroupListCallback(MyOrganizationPresenter myOrganizationPresenter) {
        this.presenter = myOrganizationPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failure posts a null list, just as a non-200 code or a parse error does.
        this.presenter.dispatchFanGroupList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        MyOrganizationPresenter myOrganizationPresenter = this.presenter;
        myOrganizationPresenter.dispatchFanGroupList(myOrganizationPresenter.parseFanGroupList(callMessage, result));
    }
}
