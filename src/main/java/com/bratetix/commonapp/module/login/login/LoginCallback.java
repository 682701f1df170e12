/*
 * Parses the reply to any login request that LoginHelper sends and reports through postStatus. It
 * posts 1 when the reply cannot be parsed, 2 on a network failure, 3 with the server message for a
 * non-200 code or missing data, and 4 on login. On success the user id and token are saved in
 * UserCache and the token is set on HttpUtil. After status 4 the user list is loaded.
 */
package com.bratetix.commonapp.module.login.login;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of every login way: {data: {id, token, is_new}}. The token and id are cached, then the user
 * is loaded, whose NotifyUserData takes LoginActivity on.
 */
class LoginCallback extends SimpleCallback {

    static class LoginResponse extends ResponseResult {
        LoginUser data;
    }

    static class LoginUser {
        String id;
        String token;
        String is_new;
    }

    final LoginHelper helper;

    LoginCallback(LoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        LoginResponse response;
        try {
            response = new Gson().fromJson(jsonstr, LoginResponse.class);
            // Calling the getter inside the try turns a null result from empty input into a caught
            // exception, so it is reported as status 1 rather than crashing later.
            response.getApi_code();
        } catch (Exception ex) {
            HttpUtil.getInstance(helper.application).handleParseError(call, jsonstr);
            helper.postStatus(1);
            return;
        }
        // A 200 reply without data is treated like a server refusal: its message goes out with
        // status 3.
        if (!"200".equals(response.getApi_code()) || response.data == null) {
            helper.loginData.msg = response.getApi_msg();
            helper.postStatus(3);
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = response.data.id;
        userCache.token = response.data.token;
        userCache.isValied = true;
        UserCache.getInstance().saveCache(userCache);
        // The cache and HttpUtil both hold the new token before status 4 is posted and before the
        // user load starts.
        HttpUtil.getInstance(helper.application).setToken(userCache.token);

        // Only the exact string "1" marks a new account; null or any other value means an existing
        // one.
        helper.loginData.isRegist = "1".equals(response.data.is_new);
        helper.postStatus(4);
        new UserActionHelper(helper.application).loadUserList();
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.postStatus(2);
    }
}
