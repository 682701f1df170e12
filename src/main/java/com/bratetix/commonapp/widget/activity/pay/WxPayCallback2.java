/*
 * Turns a WeChat pay order reply into a WeChat SDK request for PayCourseActivity. On api_code
 * "200" it makes sure the activity's shared wxApi exists. It then sends either a mini-program
 * launch or a direct PayReq, depending on isProgramPay. If the SDK will not send the request,
 * PayLauncher.refused is called; other codes show api_msg. Network failures are ignored.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.PayLauncher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class WxPayCallback2 extends SimpleCallback {
    final PayCourseActivity activity;

    WxPayCallback2(PayCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
            if (response.getApi_code().equals("200")) {
                // wxApi lives on the activity and is created and registered only once, with the
                // appid from the first successful reply. Later replies reuse it even if their
                // appid differs.
                if (this.activity.wxApi == null) {
                    this.activity.wxApi = WXAPIFactory.createWXAPI(this.activity, response.appid);
                    this.activity.wxApi.registerApp(response.appid);
                }
                if (response.isProgramPay()) {
                    // pay through a WeChat mini program
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = response.originalId;
                    req.path = response.path;
                    // sendReq returns false when the SDK could not send the request; that case is
                    // reported as a refused payment. The return that follows skips the direct-pay
                    // branch either way.
                    if (!this.activity.wxApi.sendReq(req)) {
                        PayLauncher.refused(this.activity, this.activity.getString(R.string.google_pay_failure));
                    }
                    return;
                }
                // Direct app payment: every PayReq field, including the sign, is copied unchanged
                // from the server reply, so the signature must match these exact values.
                PayReq req = new PayReq();
                req.appId = response.appid;
                req.partnerId = response.partnerid;
                req.prepayId = response.prepayid;
                req.nonceStr = response.noncestr;
                req.timeStamp = response.timestamp;
                req.packageValue = response.packageValue;
                req.sign = response.sign;
                if (!this.activity.wxApi.sendReq(req)) {
                    PayLauncher.refused(this.activity, this.activity.getString(R.string.google_pay_failure));
                }
                return;
            }
            this.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.activity.showParseException();
            // A parse failure shows an error and passes the raw reply to HttpUtil.
            HttpUtil.getInstance(this.activity.getApplication()).handleParseError(callMessage, result);
        }
    }
}
