/*
 * Handles the reply to PublishManager's text publish for the owner's activity. On api_code "200"
 * it toasts the server message, posts AddDynamicData stamped with eventHashCode and finishes the
 * activity; any other code only toasts the message. Unlike the progress-driven callbacks, it never
 * dismisses a progress indicator and does not consult verifyApply.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

// 发布动态回调
class PublishTextCallback extends HttpListener {
    final PublishManager owner;

    PublishTextCallback(PublishManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(t, ResponseResult.class);
            // The code is compared as a string; a null code throws and is handled as a parse
            // error.
            if (responseResult.getApi_code().equals("200")) {
                owner.activity.showToast(responseResult.getApi_msg());
                //增加成功事件
                AddDynamicData data = new AddDynamicData();
                data.hashCode = owner.eventHashCode;
                EventBus.getDefault().post(data);
                owner.activity.finish();
            } else {
                owner.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
    }
}
