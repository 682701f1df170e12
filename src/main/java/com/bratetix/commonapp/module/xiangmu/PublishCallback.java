/*
 * Handles the reply to ProjectRequests.publishProject. A network failure is shown through the
 * owner's activity. For a reply with api_code "200", its message and project_id are copied into
 * the owner's uploadEvent, which is then posted on the EventBus. Any other code is shown as a
 * toast with the server message. A reply that cannot be read shows a parse error and is passed to
 * HttpUtil.handleParseError.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class PublishCallback extends SimpleCallback {
    final ProjectRequests owner;

    PublishCallback(ProjectRequests projectRequests) {
        this.owner = projectRequests;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            PublishResponse publishResponse = new Gson().fromJson(result, PublishResponse.class);
            if (publishResponse.getApi_code().equals("200")) {
                this.owner.uploadEvent.msg = publishResponse.getApi_msg();
                this.owner.uploadEvent.project_id = publishResponse.data.project_id;
                EventBus.getDefault().post(this.owner.uploadEvent);
                // The raw reply is logged only after the event has been posted.
                LogUtil.log("dev..." + result);
                return;
            }
            this.owner.activity.showToast(publishResponse.getApi_msg());
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpUtil.getInstance(this.owner.application).handleParseError(callMessage, result);
        }
    }
}
