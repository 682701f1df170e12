/*
 * Posts the helper's ProtectValiResult on every outcome: true with no message on a 200 reply,
 * false with the message on a refusal or network failure.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.module.login.protect.ProtectValiResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The protection code was accepted (v5/protect/vaildate); a refusal is posted too.
 */
class ValidateProtectCallback extends UserRequestCallback {

    ValidateProtectCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        post(true, null);
    }

    @Override
    void onApiError(String msg) {
        post(false, msg);
    }

    private void post(boolean result, String msg) {
        // The result object is created on first use and then reused, so every post carries the
        // same instance.
        if (helper.protectResult == null) {
            helper.protectResult = new ProtectValiResult();
        }
        helper.protectResult.result = result;
        helper.protectResult.msg = msg;
        EventBus.getDefault().post(helper.protectResult);
    }
}
