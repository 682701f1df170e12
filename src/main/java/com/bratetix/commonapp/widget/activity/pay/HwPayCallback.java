/*
 * Parses the server's reply to a Huawei pay order request. When api_code is "200", the whole
 * response goes to the owner's launchHuaweiPay. Other codes show the server's message. Any
 * exception shows the parse error and is reported through HttpUtil together with the raw body.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class HwPayCallback extends SimpleCallback {

    final PayChooseActivity owner;

    HwPayCallback(PayChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            HwPayResponse response = new Gson().fromJson(result, HwPayResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.launchHuaweiPay(response);
            } else {
                owner.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            owner.showParseException();
            HttpUtil.getInstance(owner.getApplication()).handleParseError(callMessage, result);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

    }

}
