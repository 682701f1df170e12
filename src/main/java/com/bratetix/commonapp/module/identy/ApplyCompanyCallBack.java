/*
 * Handles the server reply to the company application sent by IdentityPresenter.submitCompany,
 * using the presenter's activity, context and reusable event object. A reply with api_code "200"
 * is posted as an ApplyCompanyEvent on the default EventBus. Any other code is shown as a toast,
 * and a reply that cannot be parsed goes to the parse-error path.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ApplyCompanyCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    ApplyCompanyCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            // A missing api_code throws here and lands in the catch, the same as malformed JSON.
            if (responseResult.getApi_code().equals("200")) {
                IdentityPresenter identityPresenter = this.presenter;
                identityPresenter.applyCompanyEvent.msg = responseResult.getApi_msg();
                EventBus.getDefault().post(this.presenter.applyCompanyEvent);
                LogUtil.log("chai..." + s);
                return;
            }
            // The failure message comes from the server response, so the toast text depends on
            // what the server sends.
            this.presenter.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
