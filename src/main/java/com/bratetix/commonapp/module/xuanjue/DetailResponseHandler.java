/*
 * Handles the reply to XuanJueApi.loadDetail. On api_code "200" the parsed data replaces
 * api.detailData, is tagged with the api's ownerHash and is posted on EventBus. Other codes show
 * api_msg as a toast. A parse failure shows a parse error and hands the raw data to HttpUtil.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueDetailResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class DetailResponseHandler extends HttpListener {
    final XuanJueApi api;

    DetailResponseHandler(XuanJueApi api) {

        this.api = api;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        api.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String data) {
        try {
            XuanJueDetailResponse responseResult = new Gson().fromJson(data, XuanJueDetailResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                api.detailData = responseResult.data;
                // A reply with no data object throws here, so it takes the parse-error path
                // instead of posting.
                api.detailData.hashCode = api.ownerHash;
                EventBus.getDefault().post(api.detailData);
            } else {
                api.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            api.activity.showParseException();
            HttpUtil.getInstance(api.application).handleParseError(message, data);
        }
    }
}
