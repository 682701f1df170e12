/*
 * Sends a scan-login request with type and code to the scanSuccess endpoint through HttpUtil.
 * ScanRequestCallback handles the reply: it reports failures through the inherited ToastHelper
 * methods and posts scanEvent on success.
 */
package com.bratetix.commonapp.module.qrcode;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.RequestParam;

public class PcLoginRequester extends ToastHelper {
    public Application application;
    /**
     * Created on the first request and reused for each later one.
     */
    ScanSuccessEvent scanEvent;

    public PcLoginRequester(Application app) {
        application = app;
    }

    public void requestLogin(Activity activity, String type, String code) {
        if (scanEvent == null) {
            scanEvent = new ScanSuccessEvent();
        }

        RequestParam param = new HttpUtil.RequestParams();
        param.add("type", type);
        param.add("code", code);

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/scan/scanSuccess?", param, new ScanRequestCallback(this, activity));
    }
}
