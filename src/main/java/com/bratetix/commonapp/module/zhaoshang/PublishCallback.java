/*
 * Handles the response to a business post made by ZhaoShangUploader. It parses the JSON into a
 * PublishResponse, and on an API code of "200" it fills the uploader's reused event with the
 * message and business id and posts that event. Any other code shows the API message as a toast. A
 * network failure or a parse error is reported through the activity the uploader stored before
 * sending.
 */
package com.bratetix.commonapp.module.zhaoshang;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class PublishCallback extends HttpListener {
    final ZhaoShangUploader owner;

    PublishCallback(ZhaoShangUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // Unlike UploadPlayCallback, this does not call super first.
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        try {
            PublishResponse response = new Gson().fromJson(responseInfo, PublishResponse.class);
            // The code is compared as a string. A null code or null data throws, and the catch
            // below turns that into a parse error.
            if (response.getApi_code().equals("200")) {
                owner.event.msg = response.getApi_msg();
                owner.event.project_id = response.data.business_id;
                // Posts the uploader's single event instance, so a later upload overwrites the
                // same object.
                EventBus.getDefault().post(owner.event);
                LogUtil.log("alex..." + responseInfo);
            } else {
                owner.activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            // Any failure in the success path, whether bad JSON or a missing field, lands here.
            owner.activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(callMessage, responseInfo);
        }
    }
}
