/*
 * Handles the reply to publishing a script through PlayUploader. On code 200 it copies the message
 * and the returned play_id into the uploader's shared UploadPlayEvent and posts that object on
 * EventBus. Any other code only shows the message as a toast. Network failures and replies that
 * cannot be parsed show an error on the uploader's activity.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * On a 200, posts the uploader's UploadPlayEvent with the message and the new script's id; any
 * other code shows the server message.
 */
class PublishCallback extends SimpleCallback {
    final PlayUploader uploader;

    PublishCallback(PlayUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            PublishResponse response = new Gson().fromJson(s, PublishResponse.class);
            // A reply without api_code throws here and ends in the catch, the same as a parse
            // error.
            if (response.getApi_code().equals("200")) {
                uploader.uploadPlayEvent.msg = response.getApi_msg();
                // The new id is taken from data.play_id; a 200 reply without data also throws into
                // the catch.
                uploader.uploadPlayEvent.project_id = response.data.play_id;
                EventBus.getDefault().post(uploader.uploadPlayEvent);
            } else {
                uploader.activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(callMessage, s);
        }
    }
}
