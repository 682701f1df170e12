/*
 * Turns the server's reply to a WeChat order request into a WeChat SDK call. After a "200" code,
 * response.isProgramPay() decides whether a mini program is opened or a PayReq built from the
 * prepay fields is sent. The WeChat API handle is stored on the owning PayChooseActivity and is
 * created on the first successful reply.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class WxPayCallback extends SimpleCallback {

    final PayChooseActivity owner;

    WxPayCallback(PayChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
            if (response.getApi_code().equals("200")) {
                // The handle is created and registered only with the appid of the first successful
                // response. Later replies reuse it without comparing their own appid.
                if (owner.wxApi == null) {
                    owner.wxApi = WXAPIFactory.createWXAPI(owner, response.appid);
                    owner.wxApi.registerApp(response.appid);
                }

                //拉起微信支付SDK支付
                if (response.isProgramPay()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = response.originalId; // 填小程序原始id
                    req.path = response.path;                  // 拉起小程序页面的可带参路径
                    owner.wxApi.sendReq(req);
                } else {
                    // Every PayReq field, including sign, is copied unchanged from the server
                    // reply. Nothing is computed or signed on the device.
                    PayReq request = new PayReq();
                    request.appId = response.appid;
                    request.partnerId = response.partnerid;
                    request.prepayId = response.prepayid;
                    request.nonceStr = response.noncestr;
                    request.timeStamp = response.timestamp;
                    request.packageValue = response.packageValue;
                    request.sign = response.sign;
                    owner.wxApi.sendReq(request);
                }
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
