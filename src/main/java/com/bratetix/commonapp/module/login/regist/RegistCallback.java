/*
 * Turns the register reply into RegistHelper statuses. Status 1 means the body cannot be parsed, 3
 * carries the server message when api_code is not "200" or data is missing, 2 means a network
 * failure, and 4 comes after the new user's id and token are stored.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of v5/users/register: {data: {id, token}}.
 */
class RegistCallback extends SimpleCallback {

    static class RegistResponse extends ResponseResult {
        RegistUser data;
    }

    static class RegistUser {
        String id;
        String token;
    }

    final RegistHelper helper;

    RegistCallback(RegistHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        RegistResponse response;
        try {
            response = new Gson().fromJson(jsonstr, RegistResponse.class);
            // Gson gives null for an empty body, and this call then throws, so that case is also
            // handled as a parse error.
            response.getApi_code();
        } catch (Exception ex) {
            HttpUtil.getInstance(helper.application).handleParseError(call, jsonstr);
            helper.postStatus(1);
            return;
        }
        if (!"200".equals(response.getApi_code()) || response.data == null) {
            helper.registData.msg = response.getApi_msg();
            helper.postStatus(3);
            return;
        }
        // The cache is saved and the token handed to HttpUtil before status 4 is posted, so later
        // requests already carry the token.
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = response.data.id;
        userCache.token = response.data.token;
        userCache.isValied = true;
        UserCache.getInstance().saveCache(userCache);
        HttpUtil.getInstance(helper.application).setToken(userCache.token);
        helper.postStatus(4);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.postStatus(2);
    }
}
