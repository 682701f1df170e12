/*
 * Handles the reply to a subscribe or unsubscribe request from TiKuGroupRequester.
 * requestSubscribe stores the requested state in subStatus before sending, so every failure path
 * flips hasSub back to the earlier value and reports the problem through the requester's activity.
 * The shared subStatus is posted on EventBus in every case.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.SimpleCallback;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class SubscribeCallback extends SimpleCallback {
    final TiKuGroupRequester owner;

    SubscribeCallback(TiKuGroupRequester tiKuGroupRequester) {
        this.owner = tiKuGroupRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // Reverts the optimistic value: if true was requested, it becomes false again.
        this.owner.subStatus.hasSub = !this.owner.subStatus.hasSub;
        EventBus.getDefault().post(this.owner.subStatus);
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        super.onSuccess(callMessage, json);
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            // Any code other than 200 reverts the state and shows the server's message, while a
            // 200 keeps the requested state.
            if (!result.getApi_code().equals("200")) {
                this.owner.subStatus.hasSub = !this.owner.subStatus.hasSub;
                this.owner.activity.showToast(result.getApi_msg());
            }
        } catch (Exception e) {
            this.owner.subStatus.hasSub = !this.owner.subStatus.hasSub;
            this.owner.activity.showParseException();
            HttpUtil.getInstance(this.owner.application).handleParseError(callMessage, json);
        }
        EventBus.getDefault().post(this.owner.subStatus);
    }
}
