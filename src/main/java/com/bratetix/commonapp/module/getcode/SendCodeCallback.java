package com.bratetix.commonapp.module.getcode;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of v5/users/code: a sent code starts the countdown; any other reply frees the sender for
 * another try.
 */
class SendCodeCallback extends SimpleCallback {

    final VerifyCodeSender sender;

    SendCodeCallback(VerifyCodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        CodeStatusData statusData = sender.statusData;
        try {
            ResponseResult result = new Gson().fromJson(jsonstr, ResponseResult.class);
            if ("200".equals(result.getApi_code())) {
                // Its own object: the countdown sets the shared one to status 2 before the main thread delivers this.
                CodeStatusData sent = new CodeStatusData();
                sent.status = 1;
                EventBus.getDefault().post(sent);
                sender.handleCountdownStart();
                return;
            }
            statusData.status = 5;
            statusData.msg = result.getApi_msg();
        } catch (Exception ex) {
            HttpUtil.getInstance(sender.application).handleParseError(call, jsonstr);
            statusData.status = 4;
        }
        sender.idle = true;
        EventBus.getDefault().post(statusData);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        sender.idle = true;
        sender.statusData.status = 6;
        EventBus.getDefault().post(sender.statusData);
    }
}
