/*
 * Handles the scan-login HTTP reply for PcLoginRequester. A request failure calls the owner's
 * showNetworkError on the given activity. When Gson parses the body as ResponseResult, the owner's
 * scanEvent is posted, and QRScanActivity and PCLoginActivity react to it. A parse exception
 * instead calls showJsonError and passes the call and body to HttpUtil's handleParseError.
 */
package com.bratetix.commonapp.module.qrcode;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ScanRequestCallback extends SimpleCallback {
    final PcLoginRequester owner;
    final Activity activity;

    ScanRequestCallback(PcLoginRequester owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.showNetworkError(activity);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String message) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(message, ResponseResult.class);
            EventBus.getDefault().post(owner.scanEvent);
        } catch (Exception e) {
            owner.showJsonError(activity);
            HttpUtil.getInstance(owner.application).handleParseError(callMessage, message);
        }
    }
}
