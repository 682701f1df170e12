/*
 * Handles the reply to XuanJueApi.apply and reports through the activity last stored on the api.
 * An api_code of "200" posts the api's applyEvent on EventBus, and any other code shows api_msg as
 * a toast.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class ApplyResponseHandler extends HttpListener {
    final XuanJueApi api;

    ApplyResponseHandler(XuanJueApi api) {

        this.api = api;
    }

    @Override
   public void onFailure(CallMessage message, Throwable throwable) {
        api.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            ResponseResult responseResult = new Gson().fromJson(data, ResponseResult.class);
            // A null reply or null api_code throws here, so that case shows a parse error and
            // passes the raw data to HttpUtil's parse-error handler.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(api.applyEvent);
            } else {
                api.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            api.activity.showParseException();
            HttpUtil.getInstance(api.application).handleParseError(message, data);
        }
    }
}
