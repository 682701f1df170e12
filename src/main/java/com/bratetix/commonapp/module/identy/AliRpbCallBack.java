/*
 * Handles the reply that starts the Alipay real-person check. The bank type and number given at
 * construction are passed to startAliVerify together with the token in data. A code other than
 * "200" shows the server message, and network or parse failures are reported on the presenter's
 * activity.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of v5/ali/getalirpb: data is the verify token that starts the Alipay real-person check;
 * the bank fields wait for its result query.
 */
class AliRpbCallBack extends SimpleCallback {
    final IdentityPresenter presenter;
    final String bankType;
    final String bankNumber;

    AliRpbCallBack(IdentityPresenter identityPresenter, String bankType, String bankNumber) {
        this.presenter = identityPresenter;
        this.bankType = bankType;
        this.bankNumber = bankNumber;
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
                // Returning here means the server message toast is shown only for a rejected code.
                this.presenter.startAliVerify(this.presenter.activity, response.data, bankType, bankNumber);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
