/*
 * HTTP callback for the play upload. It parses the body with Gson into a WriterResponse stored
 * back on the uploader. When api_code is "200" it posts that object on the default EventBus;
 * otherwise it shows api_msg as a toast. A network failure shows the activity's network error. A
 * parse failure shows the parse error and is also handed to HttpUtil.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class PlayUploadCallback extends SimpleCallback {

    final ZhaoMuUploader uploader;

    PlayUploadCallback(ZhaoMuUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        super.onSuccess(message, response);
        try {
            Gson gson = new Gson();
            uploader.writerResponse = gson.fromJson(response, WriterResponse.class);
            if (uploader.writerResponse.getApi_code().equals("200")) {
                EventBus.getDefault().post(uploader.writerResponse);
            } else {
                uploader.activity.showToast(uploader.writerResponse.getApi_msg());
            }
        } catch (Exception e) {
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(message, response);
        }
    }
}
