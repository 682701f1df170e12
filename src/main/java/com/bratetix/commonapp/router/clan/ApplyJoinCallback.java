/*
 * Handles the server reply to a join-clan request sent by ClanManager. When api_code equals the
 * string "200", it marks the manager's shared JoinExitStatus successful and posts it on the
 * default EventBus. Any other code shows the server's api_msg on the manager's current activity.
 */
package com.bratetix.commonapp.router.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ApplyJoinCallback extends SimpleCallback {

    final ClanManager manager;

    ApplyJoinCallback(ClanManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(jsonstr, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                manager.joinExitStatus.success = true;
                EventBus.getDefault().post(manager.joinExitStatus);
            } else {
                manager.activity.showToast(response.getApi_msg());
            }
        } catch (Exception ex) {
            // Any exception while parsing or reading the reply lands here. That includes a null
            // result from empty input. The raw JSON goes to handleParseError and a parse error is
            // shown.
            HttpUtil.getInstance(manager.application).handleParseError(call, jsonstr);
            manager.activity.showParseException();
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        manager.activity.showNetException();
    }
}
