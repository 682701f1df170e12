/*
 * Handles the verification form request. While it uploads, onProgress shows the percentage after
 * the activity's tip text, and when it ends the progress is dismissed. A "200" code posts a new
 * IdentityStatusData with success set. Other codes show the server message, and network or parse
 * failures show an error.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * Reply of the verification form (v5/userVerify): accepted shows the result panel through a
 * successful IdentityStatusData; the upload progress is shown meanwhile.
 */
class VerifyResponseCallback extends SimpleCallback {
    final IdentityActivity activity;

    VerifyResponseCallback(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onProgress(long current, long total, boolean finished) {
        // For example, 1 of 64 bytes gives 1.5625, which is cut to "1.562", while 1 of 4 stays
        // "25.0". A value printed in exponent form, such as 1.0E-4, becomes 0.00010 through
        // BigDecimal and is then cut to "0.000".
        String value = String.valueOf((((float) current) / ((float) total)) * 100.0f);
        if (value.indexOf('E') >= 0) {
            value = new BigDecimal(value).toPlainString();
        }
        if (value.length() > 5) {
            value = value.substring(0, 5);
        }
        activity.showProgress(activity.tipText + " " + value + "%");
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        activity.dismissProgress();
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // The posted object's hashCode, isAli and showProgress keep their defaults.
                IdentityStatusData data = new IdentityStatusData();
                data.success = true;
                EventBus.getDefault().post(data);
                return;
            }
            activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }
}
