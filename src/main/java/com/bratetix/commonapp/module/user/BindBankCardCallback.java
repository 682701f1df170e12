package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of binding a bank card: a bound card is posted as the bind event; a refusal only shows
 * the server's message, so the form stays open.
 */
class BindBankCardCallback extends UserRequestCallback {

    BindBankCardCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        post(new Gson().fromJson(jsonstr, ResponseResult.class));
    }

    private void post(ResponseResult result) {
        helper.bindBankEvent.result = result;
        EventBus.getDefault().post(helper.bindBankEvent);
    }
}
