/*
 * Parses the reply to the Alipay auth info request and reports through LoginHelper.postStatus. It
 * posts 1 for a reply that cannot be parsed and 3 with the server message for a non-200 code or
 * missing data. It posts 7 once the auth string is stored in loginData, and 2 on a network
 * failure.
 */
package com.bratetix.commonapp.module.login.login;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of v5/ali/authinfo: {data: {authinfo}}, the string the Alipay SDK signs in with.
 */
class AliAuthCallback extends SimpleCallback {

    static class AuthResponse extends ResponseResult {
        AuthInfo data;
    }

    static class AuthInfo {
        String authinfo;
    }

    final LoginHelper helper;

    AliAuthCallback(LoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        AuthResponse response;
        try {
            response = new Gson().fromJson(jsonstr, AuthResponse.class);
            // Calling the getter inside the try turns a null result, which Gson returns for empty
            // input, into a caught exception and status 1.
            response.getApi_code();
        } catch (Exception ex) {
            HttpUtil.getInstance(helper.application).handleParseError(call, jsonstr);
            helper.postStatus(1);
            return;
        }
        if (!"200".equals(response.getApi_code()) || response.data == null) {
            helper.loginData.msg = response.getApi_msg();
            helper.postStatus(3);
            return;
        }
        // The string is stored before status 7 is posted, so a subscriber that reacts to 7 can
        // read alistring.
        helper.loginData.alistring = response.data.authinfo;
        helper.postStatus(7);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.postStatus(2);
    }
}
