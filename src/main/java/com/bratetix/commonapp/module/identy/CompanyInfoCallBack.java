/*
 * Handles the reply that returns the company's verification data. On a "200" code the data is
 * stored in the presenter's shared QiYeAuthDataResponse and that object is posted on the event
 * bus. Other codes show the server message, and network or parse failures show an error on the
 * presenter's activity.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.module.identy.merge.pojo.QiYeAuthDataResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of v5/apply/companyInfo: the submitted company data is posted in the presenter's QiYeAuthDataResponse.
 */
class CompanyInfoCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    CompanyInfoCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            QiYeAuthDataResponse response = new Gson().fromJson(s, QiYeAuthDataResponse.class);
            if (response.getApi_code().equals("200")) {
                // Only data is copied into the shared object; its other fields are not set from
                // this reply.
                this.presenter.qiYeAuthData.data = response.data;
                EventBus.getDefault().post(this.presenter.qiYeAuthData);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
