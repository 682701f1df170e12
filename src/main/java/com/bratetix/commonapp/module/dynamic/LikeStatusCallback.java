/*
 * Fetches whether a dynamic is liked, writes the answer into the presenter's shared
 * likeStatusData, and posts that same object on EventBus. Every outcome posts exactly once.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class LikeStatusCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    LikeStatusCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A network failure is reported as not liked rather than as an error.
        this.presenter.likeStatusData.islike = false;
        EventBus.getDefault().post(this.presenter.likeStatusData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            StringResponse stringResponse = new Gson().fromJson(result, StringResponse.class);
            if (stringResponse.getApi_code().equals("200")) {
                // islike is true only for api code 200 with data exactly "1". A null data value
                // falls to false without throwing.
                if ("1".equals(stringResponse.data)) {
                    this.presenter.likeStatusData.islike = true;
                } else {
                    this.presenter.likeStatusData.islike = false;
                }
            } else {
                this.presenter.likeStatusData.islike = false;
            }
        } catch (Exception e) {
            this.presenter.likeStatusData.islike = false;
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
        // Posted after the try, so a parse error also delivers a result. Because the object is
        // shared, a later reply overwrites what earlier subscribers received.
        EventBus.getDefault().post(this.presenter.likeStatusData);
    }
}
