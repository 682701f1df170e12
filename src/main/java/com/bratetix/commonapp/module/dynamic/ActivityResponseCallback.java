/*
 * Relays a request's result to DynamicActionManager's activity-aware hooks. A network failure goes
 * to onNetError, a parsed reply's api message goes to onResultMessage, and a parse failure goes to
 * onParseError and also to HttpUtil's parse-error handling.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ActivityResponseCallback extends SimpleCallback {
    final Activity activity;
    final DynamicActionManager presenter;

    ActivityResponseCallback(DynamicActionManager dynamicActionManager, Activity activity) {
        this.presenter = dynamicActionManager;
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.onNetError(this.activity);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        // The api message is passed on whatever the api code is. A null or malformed body throws
        // here and takes the catch path.
        try {
            this.presenter.onResultMessage(this.activity, new Gson().fromJson(result, ResponseResult.class).getApi_msg());
        } catch (Exception e) {
            this.presenter.onParseError(this.activity);
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
