/*
 * Handles the reply to a writer invitation sent through PlayUploader. It fills the uploader's
 * shared InviteMingShiResult and posts that object on EventBus. A network failure or a reply that
 * cannot be parsed only shows an error on the uploader's activity, and no result is posted.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Posts the uploader's InviteMingShiResult: success on a 200, with the server message.
 */
class InviteCallback extends SimpleCallback {
    final PlayUploader uploader;

    InviteCallback(PlayUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        uploader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult response = new Gson().fromJson(s, ResponseResult.class);
            // Any code other than "200", including a null code, marks the invitation failed. The
            // server message is copied either way.
            uploader.inviteResult.success = "200".equals(response.getApi_code());
            uploader.inviteResult.msg = response.getApi_msg();
            // The same InviteMingShiResult object is posted each time, so a subscriber that keeps
            // it sees the next reply's values.
            EventBus.getDefault().post(uploader.inviteResult);
        } catch (Exception e) {
            uploader.activity.showParseException();
            HttpUtil.getInstance(uploader.application).handleParseError(callMessage, s);
        }
    }
}
