/*
 * Handles the reply to the presenter's index request by filling the shared listEvent's
 * activity_arr and posting that event on EventBus.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.google.gson.Gson;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class IndexRequestCallback extends SimpleCallback {
    final XuanJuePresenter owner;

    IndexRequestCallback(XuanJuePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Failure clears activity_arr, so subscribers see null instead of an earlier result.
        owner.listEvent.activity_arr = null;
        EventBus.getDefault().post(owner.listEvent);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            Gson gson = new Gson();
            XuanJueIndexResponse listResponse = gson.fromJson(response, XuanJueIndexResponse.class);
            // Any api_code other than "200" yields null. A parse failure or a null body lands in
            // the catch, which also reports it through handleParseError.
            if (listResponse.getApi_code().equals("200")) {
                owner.listEvent.activity_arr = listResponse.data.activityList;
            } else {
                owner.listEvent.activity_arr = null;
            }
        } catch (Exception e) {
            owner.listEvent.activity_arr = null;
            HttpUtil.getInstance(owner.application).handleParseError(callMessage, response);
        }
        // The event is posted on every success path, including error codes, so subscribers always
        // get a reply.
        EventBus.getDefault().post(owner.listEvent);
    }
}
