/*
 * Handles the server reply to an Alipay order request made from PayCourseActivity. A network
 * failure shows the activity's network error. A reply whose api_code is "200" becomes an Intent
 * that starts AliPayActivity with the order fields. Any other code shows the reply's api_msg as a
 * toast.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.lsp.alipay.AliPayActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AliPayCallback2 extends SimpleCallback {
    final PayCourseActivity activity;

    AliPayCallback2(PayCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            com.bratetix.commonapp.pojo.pay.AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
            // Only the exact string "200" launches payment; any other code, including a
            // numeric-looking variant, falls through to the toast.
            if (response.getApi_code().equals("200")) {
                Intent payIntent = new Intent(this.activity, AliPayActivity.class);
                // Price is taken from the activity rather than from the reply; every other extra
                // is copied from the parsed response.
                payIntent.putExtra("price", this.activity.price);
                payIntent.putExtra("orderid", response.orderid);
                payIntent.putExtra("body", response.info_order);
                payIntent.putExtra("notifyurl", response.notify_url);
                payIntent.putExtra("partner", response.partner);
                payIntent.putExtra("private", response.private_key);
                payIntent.putExtra("seller", response.seller_email);
                payIntent.putExtra("paystring", response.paystring);
                this.activity.startActivity(payIntent);
                return;
            }
            this.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            // Any exception while parsing or reading the reply lands here, including the null that
            // Gson returns for an empty body. The user sees a parse error and the raw text is
            // passed to HttpUtil.
            this.activity.showParseException();
            HttpUtil.getInstance(this.activity.getApplication()).handleParseError(callMessage, result);
        }
    }
}
