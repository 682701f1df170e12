/*
 * Handles the server's reply to an Alipay order request made from PayChooseActivity. The JSON body
 * is parsed; on code "200" the order and merchant fields go to AliPayActivity, and any other code
 * shows the server's message. Parse failures and network failures each go to the owner's matching
 * error display.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.lsp.alipay.AliPayActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AliPayCallback extends SimpleCallback {

    final PayChooseActivity owner;

    AliPayCallback(PayChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
            // Only the exact string "200" proceeds. A null response or a null api_code throws
            // here, and the catch below handles it as a parse error.
            if (response.getApi_code().equals("200")) {
                Intent it = new Intent(owner, AliPayActivity.class);
                // The price comes from the owning activity rather than the response, so Alipay
                // receives the amount held by the page that started the request.
                it.putExtra("price", owner.price);
                it.putExtra("orderid", response.orderid);
                it.putExtra("body", response.info_order);
                it.putExtra("notifyurl", response.notify_url);
                it.putExtra("partner", response.partner);
                it.putExtra("private", response.private_key);
                it.putExtra("seller", response.seller_email);
                it.putExtra("paystring", response.paystring);
                owner.startActivity(it);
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
        owner.showNetException();
    }

}
