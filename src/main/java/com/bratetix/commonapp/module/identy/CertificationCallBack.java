/*
 * Handles the reply that starts the face check. On a "200" code the data field is Base64-decoded
 * as UTF-8 text into a URL, and the presenter opens that URL in Alipay. Other codes show the
 * server message. Network failures show an error on the presenter's activity, and so do parse or
 * decode errors, which the same handler catches.
 */
package com.bratetix.commonapp.module.identy;

import android.util.Base64;

import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of v5/certification: data is the face-check URL in base64, opened in the Alipay app.
 */
class CertificationCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    CertificationCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            StringResponse response = new Gson().fromJson(s, StringResponse.class);
            if (response.getApi_code().equals("200")) {
                // A malformed Base64 string throws here and ends in the parse error branch.
                String url = new String(Base64.decode(response.data, Base64.DEFAULT), "UTF-8");
                this.presenter.openAlipay(this.presenter.activity, url);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
