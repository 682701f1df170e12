/*
 * Handles the server's confirmation of a course payment for PayCourseActivity. A "200" api_code
 * calls aliPayHelper.onSuccess when that helper exists; other codes show api_msg. Network failures
 * and unparsable replies show the activity's matching error.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class PayCourseCallback extends SimpleCallback {
    final PayCourseActivity activity;

    PayCourseCallback(PayCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // The helper is null-checked, so a confirmation that arrives with no helper set is
                // dropped without error.
                if (this.activity.aliPayHelper != null) {
                    this.activity.aliPayHelper.onSuccess();
                }
            } else {
                this.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // The raw reply is forwarded to HttpUtil after the error is shown to the user.
            this.activity.showParseException();
            HttpUtil.getInstance(this.activity.getApplication()).handleParseError(callMessage, result);
        }
    }
}
