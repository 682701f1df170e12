/*
 * Handles the server reply to a Huawei pay order request. On api_code "200" the parsed
 * HwPayResponse is handed to PayCourseActivity.launchHuaweiPay; otherwise api_msg is toasted.
 * onFailure has an empty body, so a network failure shows nothing to the user.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class HwPayCallback2 extends SimpleCallback {
    final PayCourseActivity activity;

    HwPayCallback2(PayCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            HwPayResponse response = new Gson().fromJson(result, HwPayResponse.class);
            if (response.getApi_code().equals("200")) {
                this.activity.launchHuaweiPay(response);
                return;
            }
            this.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            // A parse failure shows an error and sends the raw reply to HttpUtil's parse-error
            // handling.
            this.activity.showParseException();
            HttpUtil.getInstance(this.activity.getApplication()).handleParseError(callMessage, result);
        }
    }
}
