/*
 * HTTP callback for the recruit post. When api_code is "200" it fills the uploader's
 * UploadZhaoMuEvent with the server message and the new recruit_id, then posts it on the default
 * EventBus. Other codes show api_msg as a toast. Unlike PlayUploadCallback, it does not call the
 * SimpleCallback super methods.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class RecruitUploadCallback extends SimpleCallback {

    final ZhaoMuUploader uploader;

    RecruitUploadCallback(ZhaoMuUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            PublishResponse res = gson.fromJson(response, PublishResponse.class);
            if (res.getApi_code().equals("200")) {
                uploader.event.msg = res.getApi_msg();
                // The event object belongs to the uploader and is reused, so these values
                // overwrite those from any earlier post.
                uploader.event.project_id = res.data.recruit_id;
                EventBus.getDefault().post(uploader.event);
                LogUtil.log("dev..." + response);
            } else {
                uploader.activity.showToast(res.getApi_msg());
            }
        } catch (Exception e) {
            // Any exception lands here, including a null parse result or a missing data object,
            // and the response is passed to HttpUtil for handling.
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(message, response);
        }
    }
}
