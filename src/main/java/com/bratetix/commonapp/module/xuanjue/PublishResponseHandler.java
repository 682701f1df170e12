/*
 * Handles the reply to XuanJueApi.publish by setting api.publishEvent and posting it on EventBus.
 * isOk is true only for api_code "200", which also copies api_msg into the event's msg. Other
 * codes show api_msg as a toast. Parse failures show a parse error and report the raw data to
 * HttpUtil.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.xuanjue.pojo.PublishResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class PublishResponseHandler extends HttpListener {
    final XuanJueApi api;

    PublishResponseHandler(XuanJueApi api) {

        this.api = api;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        api.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            PublishResponse responseResult = new Gson().fromJson(data, PublishResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                api.publishEvent.msg = responseResult.getApi_msg();
                api.publishEvent.isOk = true;
            } else {
                api.publishEvent.isOk = false;
                api.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            api.activity.showParseException();
            api.publishEvent.isOk = false;
            HttpUtil.getInstance(api.application).handleParseError(message, data);
        }
        // The post sits after the try block, so it goes out for success, error code and parse
        // failure alike. A network failure in onFailure posts nothing.
        EventBus.getDefault().post(api.publishEvent);
    }
}
