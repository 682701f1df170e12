package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Common reply handling of UserActionHelper's requests: api_code 200 goes to onSuccess, another
 * code to onApiError (the server message is shown to the calling screen by default), an unreadable
 * body is logged through HttpUtil.
 */
abstract class UserRequestCallback extends SimpleCallback {

    final UserActionHelper helper;

    UserRequestCallback(UserActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        ResponseResult result;
        try {
            result = new Gson().fromJson(jsonstr, ResponseResult.class);
            if ("200".equals(result.getApi_code())) {
                onSuccess(jsonstr);
                return;
            }
        } catch (Exception ex) {
            HttpUtil.getInstance(helper.application).handleParseError(call, jsonstr);
            return;
        }
        onApiError(result.getApi_msg());
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        onApiError(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
    }

    abstract void onSuccess(String jsonstr);

    void onApiError(String msg) {
        if (helper.activity != null) {
            helper.activity.showToast(msg);
        }
    }

    /**
     * Shows the server's message of a successful reply, as for a refused one.
     */
    void showApiMessage(String jsonstr) {
        onApiError(new Gson().fromJson(jsonstr, ResponseResult.class).getApi_msg());
    }

    /**
     * The reply's data member as JSON text, or null when it has none.
     */
    static String dataOf(String jsonstr) {
        JsonElement data = JsonParser.parseString(jsonstr).getAsJsonObject().get("data");
        return data == null || data.isJsonNull() ? null : data.toString();
    }

    static <T> T dataOf(String jsonstr, Class<T> type) {
        String data = dataOf(jsonstr);
        return data == null ? null : new Gson().fromJson(data, type);
    }
}
