/*
 * Fills the presenter's shared videoTopPayData from a VideoTopPayListResponse and posts that
 * object on EventBus after every outcome. The list is null on any failure.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayListResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class VideoTopPayCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    VideoTopPayCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.notifier.showNetError();
        // A network failure shows the error and still posts, with the list cleared.
        this.presenter.videoTopPayData.list = null;
        EventBus.getDefault().post(this.presenter.videoTopPayData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            VideoTopPayListResponse videoTopPayListResponse = new Gson().fromJson(result, VideoTopPayListResponse.class);
            // Putting the constant first keeps a null api code from throwing.
            if ("200".equals(videoTopPayListResponse.getApi_code())) {
                this.presenter.videoTopPayData.list = videoTopPayListResponse.data;
                // The two pay-type fields are written only on success. On a non-200 reply or a
                // parse error they keep whatever an earlier reply set.
                this.presenter.videoTopPayData.androidalitype = videoTopPayListResponse.androidalitype;
                this.presenter.videoTopPayData.androidwxtype = videoTopPayListResponse.androidwxtype;
            } else {
                // A non-200 code shows no message, unlike the parse-error path.
                this.presenter.videoTopPayData.list = null;
            }
        } catch (Exception e) {
            this.presenter.videoTopPayData.list = null;
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
        EventBus.getDefault().post(this.presenter.videoTopPayData);
    }
}
