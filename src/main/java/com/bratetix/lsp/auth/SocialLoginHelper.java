package com.bratetix.lsp.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in through WeChat, QQ, Weibo and Alipay. WeChat goes through the WeChat SDK; QQ, Weibo and
 * Alipay sign-in have no service here, so they report cancelled, as WeChat does when its app
 * cannot take the request.
 */
public class SocialLoginHelper {

    private final Application app;
    private IWXAPI wxApi;

    public SocialLoginHelper(Application app) {
        this.app = app;
    }

    public void init() {
        wxApi = WXAPIFactory.createWXAPI(app, null);
    }

    public boolean isQQEnable() {
        return false;
    }

    public boolean isWxEnable() {
        return wxApi.isWXAppInstalled();
    }

    public boolean isSinaEnable() {
        return false;
    }

    public void loginWx(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!wxApi.sendReq(req)) {
            postCancel(1);
        }
    }

    public void loginQQ(Activity activity) {
        postCancel(0);
    }

    public void loginSina(Activity activity) {
        postCancel(2);
    }

    public void loginAli(Activity activity, String authInfo) {
        postCancel(6);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        wxApi.detach();
    }

    private void postCancel(int platform) {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = platform;
        data.sdk_status = 1;
        EventBus.getDefault().post(data);
    }
}
