/*
 * Receives the result of an HTTP call made for a PublishManager and reports it on the Activity it
 * was built with. A transport failure shows the owner's network error. When Gson parses the reply
 * body, the owner's shared workCollectEvent is posted on the default EventBus.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class DynamicMessageCallback extends HttpListener {
    final PublishManager owner;
    final Activity activity;

    DynamicMessageCallback(PublishManager owner, Activity activity) {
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
            ResponseResult state = gson.fromJson(t, ResponseResult.class);
            EventBus.getDefault().post(owner.workCollectEvent);
        } catch (Exception e) {
            // If parsing throws, no event is posted: the JSON error is shown, and the call and raw
            // body go to the shared parse-error handler.
            owner.showJsonError(activity);
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
    }
}
