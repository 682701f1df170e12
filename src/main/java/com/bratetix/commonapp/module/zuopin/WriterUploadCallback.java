/*
 * Handles the response to a video upload: after the base callback's handling, a network failure
 * shows the network error, a 200 reply is stored on the uploader and posted itself to EventBus,
 * another code toasts the server message, and a parse failure shows the parse error.
 */
package com.bratetix.commonapp.module.zuopin;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class WriterUploadCallback extends SimpleCallback {

    final ZuoPinUploader uploader;

    WriterUploadCallback(ZuoPinUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);
        try {
            Gson gson = new Gson();
            // Replaces the uploader's placeholder, so later readers see the latest parsed reply
            // even when its code is not 200.
            uploader.writerResponse = gson.fromJson(s, WriterResponse.class);
            if (uploader.writerResponse.getApi_code().equals("200")) {
                EventBus.getDefault().post(uploader.writerResponse);
            } else {
                uploader.activity.showToast(uploader.writerResponse.getApi_msg());
            }
        } catch (Exception e) {
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(callMessage, s);
        }
    }
}
