/*
 * Turns one advert-list answer into an event. The body is parsed with Gson and kept only when
 * api_code is "200". The result is then stored on the status object the helper created, and that
 * object is posted on the default EventBus.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts the adverts into the place's status event and posts it; a failed or refused load posts it
 * with no response.
 */
class AdvCallback extends SimpleCallback {

    final AdvHelper helper;
    /**
     * Must be a LoginAdvStatus, HotAdvStatus or LiveAdvStatus; post fails the cast for any other
     * type.
     */
    final Object status;

    AdvCallback(AdvHelper helper, Object status) {
        this.helper = helper;
        this.status = status;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        AdvResponse response = null;
        try {
            // An empty body makes Gson return null, so getApi_code throws and the catch runs with
            // response still null.
            response = new Gson().fromJson(jsonstr, AdvResponse.class);
            if (!"200".equals(response.getApi_code())) {
                response = null;
            }
        } catch (Exception ex) {
            HttpUtil.getInstance(helper.application).handleParseError(call, jsonstr);
        }
        post(response);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        post(null);
    }

    private void post(AdvResponse response) {
        if (status instanceof LoginAdvStatus) {
            ((LoginAdvStatus) status).advResponse = response;
        } else if (status instanceof HotAdvStatus) {
            ((HotAdvStatus) status).advResponse = response;
        } else {
            ((LiveAdvStatus) status).advResponse = response;
        }
        // The object the request was made with is posted, so subscribers tell places apart by its
        // class and its tag or hashCode.
        EventBus.getDefault().post(status);
    }
}
