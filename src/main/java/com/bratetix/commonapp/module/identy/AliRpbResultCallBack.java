/*
 * Handles the result query of the Alipay real-person check and reports the outcome through the
 * presenter. A "200" code reports success, and any other code shows the server message and then
 * reports failure. Network and parse failures only show an error and report nothing.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of v5/ali/getalirpbresult: whether the Alipay real-person check passed is posted.
 */
class AliRpbResultCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    AliRpbResultCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult response = new Gson().fromJson(s, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                this.presenter.notifyIdentityResult(true);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
            // Unlike a network or parse failure, a rejection is still reported, as false.
            this.presenter.notifyIdentityResult(false);
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
