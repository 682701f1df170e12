/*
 * Parses the guard-info reply for ShouHuManager.loadGuardInfo and, on a 200 code, stores the data
 * in the manager's reused GetGuardInfoEvent and posts it on EventBus. Failures, other codes and
 * parse errors post nothing and only show a message on the manager's activity; unlike the purchase
 * callback, no progress is dismissed.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GetGuardInfoResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class GuardInfoCallback extends HttpListener {

    final ShouHuManager manager;

    GuardInfoCallback(ShouHuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage params, Throwable e) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage params, String json) {
        try {
            Gson g = new Gson();
            GetGuardInfoResponse response = g.fromJson(json, GetGuardInfoResponse.class);
            if (response.getApi_code().equals("200")) {
                // The same event instance is posted each time, so only its data field changes
                // between requests.
                manager.guardInfoEvent.data = response.data;
                EventBus.getDefault().post(manager.guardInfoEvent);
            } else {
                manager.activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseException();
            HttpUtil.getInstance(manager.application).handleParseError(params, json);
        }
    }
}
