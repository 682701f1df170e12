/*
 * Posts the helper's shared bind-bank event on both outcomes, so a listener sees a refusal too and
 * not only a toast.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of binding a bank card; a refusal is posted too.
 */
class BindUserBankCallback extends UserRequestCallback {

    BindUserBankCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        post(new Gson().fromJson(jsonstr, ResponseResult.class));
    }

    /**
     * Overrides the default toast: refusals and network failures alike become a ResponseResult
     * holding only api_msg.
     */
    @Override
    void onApiError(String msg) {
        ResponseResult result = new ResponseResult();
        result.api_msg = msg;
        post(result);
    }

    private void post(ResponseResult result) {
        helper.bindBankEvent.result = result;
        EventBus.getDefault().post(helper.bindBankEvent);
    }
}
