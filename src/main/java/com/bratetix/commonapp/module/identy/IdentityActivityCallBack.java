/*
 * Handles a verification reply for a PIdentityActivity that is held directly rather than through a
 * presenter. Progress is dismissed on every outcome. A "200" reply shows the server message, posts
 * a query event through UserActionHelper and closes the screen, while any other code only shows
 * the message.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class IdentityActivityCallBack extends SimpleCallback {
    final PIdentityActivity activity;

    IdentityActivityCallBack(PIdentityActivity pIdentityActivity) {
        this.activity = pIdentityActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.dismissProgress();
        this.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        // Progress is dismissed before parsing, so it stays closed even when the reply is
        // unreadable.
        this.activity.dismissProgress();
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                this.activity.showToast(responseResult.getApi_msg());
                UserActionHelper.postQueryEvent();
                // finish runs last, after the toast and the query event have been issued.
                this.activity.finish();
                return;
            }
            this.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            this.activity.showParseException();
            HttpUtil.getInstance(this.activity.getApplication()).handleParseError(callMessage, s);
        }
    }
}
