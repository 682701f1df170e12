/*
 * Handles the reply to a publish request for a PublishManager, driving its activity's progress,
 * toasts and closing. A reply whose api_code is the string "200" posts an AddDynamicData event
 * carrying the owner's eventHashCode; any other code only toasts the server message. The progress
 * indicator is dismissed on every reply.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

// 动态 发送回调
class PublishDynamicCallback extends HttpListener {
    final PublishManager owner;

    PublishDynamicCallback(PublishManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Progress is hidden before the network error is shown, matching the cleanup on the
        // success path.
        owner.activity.dismissProgress();
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(t, ResponseResult.class);
            // The code is compared as text; a null code throws inside the try and ends in the
            // parse-error branch.
            if (responseResult.getApi_code().equals("200")) {
                // When verifyApply is set, the success toast and finish are skipped, but the event
                // is still posted and the activity stays open.
                if (!owner.verifyApply) {
                    owner.activity.showToast(responseResult.getApi_msg());
                }
                AddDynamicData data = new AddDynamicData();
                data.hashCode = owner.eventHashCode;
                EventBus.getDefault().post(data);
                if (!owner.verifyApply) {
                    owner.activity.finish();
                }

            } else {
                owner.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
        // Placed after the try/catch, so progress is dismissed after a success, a server error and
        // a parse error alike.
        owner.activity.dismissProgress();
    }
}
