/*
 * Shows the api message of any parsed reply through the presenter's notifier, whatever its api
 * code. Network and parse failures are reported through the same notifier, and parse failures are
 * also passed to HttpUtil.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ToastResponseCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    ToastResponseCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.notifier.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            // There is no code check, so a server failure message is shown the same way as a
            // success message.
            this.presenter.notifier.showMessage(new Gson().fromJson(result, ResponseResult.class).getApi_msg());
        } catch (Exception e) {
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
