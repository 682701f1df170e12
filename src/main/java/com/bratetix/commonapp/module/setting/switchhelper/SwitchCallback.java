/*
 * Reply handler shared by OtoSwitchHelper's saves. The event object is built before the request
 * and posted unchanged only when api_code is "200", so subscribers only see states the server
 * accepted. A reply that cannot be parsed, any other code, and a network failure are each reported
 * through the activity's own messages.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the switch state once the server accepted it; otherwise shows why not.
 */
class SwitchCallback extends SimpleCallback {
    final BaseActivity activity;
    /**
     * Typed as Object so one callback can carry either OneToOneData or WelcomeHideData.
     */
    final Object data;

    SwitchCallback(BaseActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        ResponseResult result;
        try {
            result = new Gson().fromJson(json, ResponseResult.class);
        } catch (Exception e) {
            activity.showParseException();
            return;
        }
        if ("200".equals(result.getApi_code())) {
            EventBus.getDefault().post(data);
        } else {
            activity.showToast(result.getApi_msg());
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        activity.showNetException();
    }
}
