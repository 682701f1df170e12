/*
 * Turns the reply of an HTTP call made for a PublishManager into a message on the given Activity.
 * Failures show the owner's network error. A parsed reply's api_msg goes to showToastOrSuccess
 * whatever its api_code, and an unparseable body shows the JSON error and is passed to the shared
 * parse-error handler.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

// 请求结果提示回调
class PublishErrorCallback extends HttpListener {
    final PublishManager owner;
    final Activity activity;

    PublishErrorCallback(PublishManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        owner.showNetworkError(activity);
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(t, ResponseResult.class);
            owner.showToastOrSuccess(activity, responseResult.getApi_msg());
        } catch (Exception e) {
            owner.showJsonError(activity);
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
    }
}
