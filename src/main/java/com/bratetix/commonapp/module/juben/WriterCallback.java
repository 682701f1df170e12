/*
 * Handles the reply to a draft upload through PlayUploader. It stores the parsed WriterResponse on
 * the uploader before checking the code. On code 200 that same object is posted on EventBus;
 * otherwise its message is shown as a toast. Network failures and replies that cannot be parsed
 * show an error on the uploader's activity.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * On a 200, posts the parsed WriterResponse; any other code shows the server message.
 */
class WriterCallback extends SimpleCallback {
    final PlayUploader uploader;

    WriterCallback(PlayUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            // Stored even when the code is not 200, so the uploader keeps the last parsed reply
            // whatever it said.
            uploader.writerResponse = new Gson().fromJson(s, WriterResponse.class);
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
