/*
 * Handles the reply to the collection request sent by ZhengGaoUploader.submitCollection. On
 * api_code 200 it fills the uploader's shared event with the reply's message and collection_id and
 * posts it on EventBus; any other code is shown as a toast. Network failures and unparsable or
 * incomplete replies are reported through the uploader's activity.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.zhenggao.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class PublishCallback extends SimpleCallback {
    final ZhengGaoUploader uploader;

    PublishCallback(ZhengGaoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage mCallMessage, Throwable throwable) {
        this.uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage mCallMessage, String t) {
        try {
            PublishResponse responseResult = new Gson().fromJson(t, PublishResponse.class);
            // A null body, null api_code or null data throws here and lands in the catch below
            // instead of reaching the toast.
            if (responseResult.getApi_code().equals("200")) {
                this.uploader.event.msg = responseResult.getApi_msg();
                // The same event object is reused across submissions, so each success overwrites
                // the previous msg and project_id.
                this.uploader.event.project_id = responseResult.data.collection_id;
                EventBus.getDefault().post(this.uploader.event);
                LogUtil.log("dev..." + t);
                return;
            }
            this.uploader.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            this.uploader.activity.showParseException();
            HttpUtil.getInstance(this.uploader.application).handleParseError(mCallMessage, t);
        }
    }
}
