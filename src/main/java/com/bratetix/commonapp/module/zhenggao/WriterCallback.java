/*
 * Handles the reply to the picture upload sent by ZhengGaoUploader.uploadPicture. The parsed reply
 * replaces the uploader's writerResponse and, on api_code 200, that same object is posted on
 * EventBus; other codes show api_msg as a toast.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class WriterCallback extends SimpleCallback {
    final ZhengGaoUploader uploader;

    WriterCallback(ZhengGaoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage mCallMessage, Throwable throwable) {
        // Base-class handling runs before the activity is told about the network failure.
        super.onFailure(mCallMessage, throwable);
        this.uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage mCallMessage, String t) {
        super.onSuccess(mCallMessage, t);
        try {
            Gson gson = new Gson();
            // Assigned before the code check, so writerResponse holds the latest reply even when
            // it reports an error.
            this.uploader.writerResponse = gson.fromJson(t, WriterResponse.class);
            if (this.uploader.writerResponse.getApi_code().equals("200")) {
                EventBus.getDefault().post(this.uploader.writerResponse);
                return;
            }
            this.uploader.activity.showToast(this.uploader.writerResponse.getApi_msg());
        } catch (Exception e) {
            this.uploader.activity.showParseException();
            HttpUtil.getInstance(this.uploader.application).handleParseError(mCallMessage, t);
        }
    }
}
