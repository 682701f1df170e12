/*
 * Handles the response to a work upload: a network failure shows the network error, a JSON reply
 * with code 200 fills the uploader's shared event with the message and new work id and posts it,
 * another code toasts the server message, and a parse failure shows the parse error.
 */
package com.bratetix.commonapp.module.zuopin;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UploadCallback extends SimpleCallback {

    final ZuoPinUploader uploader;

    UploadCallback(ZuoPinUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        // A null api code or data object throws inside this try and lands in the parse-error path.
        try {
            PublishResponse publishResponse = new Gson().fromJson(s, PublishResponse.class);
            if (publishResponse.getApi_code().equals("200")) {
                uploader.uploadEvent.msg = publishResponse.getApi_msg();
                uploader.uploadEvent.project_id = publishResponse.data.work_id;
                EventBus.getDefault().post(uploader.uploadEvent);
                LogUtil.log("robin..." + s);
            } else {
                uploader.activity.showToast(publishResponse.getApi_msg());
            }
        } catch (Exception e) {
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(callMessage, s);
        }
    }
}
