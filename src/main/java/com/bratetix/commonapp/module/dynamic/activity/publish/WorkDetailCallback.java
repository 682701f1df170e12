/*
 * Handles the reply to a request made by a PublishManager. The data of a parsed WorkDetailResponse
 * is copied into the owner's shared workDetailEvent, and that same event object is posted on
 * EventBus. Network failures are ignored, and a parse error only goes to the shared parse-error
 * handler, with nothing shown to the user.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkDetailResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

// 作品详情回调
class WorkDetailCallback extends HttpListener {
    final PublishManager owner;

    WorkDetailCallback(PublishManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            WorkDetailResponse responseResult = gson.fromJson(t, WorkDetailResponse.class);
            owner.workDetailEvent.data = responseResult.data;
            EventBus.getDefault().post(owner.workDetailEvent);

        } catch (Exception e) {
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
    }
}
