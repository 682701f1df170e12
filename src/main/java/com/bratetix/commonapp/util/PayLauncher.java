/*
 * Three entry points start a payment. launch builds an H5 charge URL and opens it in the web
 * screen through the router. payWeixinSdk and payAlipaySdk add the amount to the caller's params,
 * ask the server for an order, and hand that order to the matching SDK. Either SDK path falls back
 * to refused when the server's api_code is not "200"; the WeChat path also falls back when the
 * request can't be sent.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.lsp.alipay.AliPayActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Starts a payment of an amount: as an H5 page of the chosen channel ("weixin" / "alipay") in the
 * web screen, or through the WeChat / Alipay SDK with the order the server prepares. The SDK paths'
 * outcome comes back as the String event "charge_vip_pay_ok" / "charge_vip_pay_fail".
 */
public class PayLauncher {

    /**
     * The URL starts with type and amount, then each caller param is appended through UrlBuilder
     * as key=value, joined as given; for example "alipay" and "6" give
     * ".../v5/charge/h5/android?type=alipay&amount=6" plus the extras.
     */
    public static void launch(Activity activity, HttpUtil.RequestParams params, String paytype, String price) {
        String url = ApiConfig.baseUrl + "v5/charge/h5/android?type=" + paytype + "&amount=" + price;
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            url = UrlBuilder.appendParams(url, e.getKey() + "=" + e.getValue());
        }
        Intent intent = new Intent();
        // The cached user's token is appended last, after every other param, and the result
        // travels in the URL extra.
        intent.putExtra("URL", UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token));
        ActivityRouter.of("WEBACTIVITY").start(activity, intent);
    }

    public static void payWeixinSdk(final Activity activity, String money, HttpUtil.RequestParams params) {
        // The amount is added to the caller's own params object, so that object still carries it
        // after this call returns.
        params.add("amount", money);
        HttpUtil.getInstance(activity).request(ApiConfig.baseUrl + "v5/charge/wx/android?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                // Any api_code other than "200", including a missing one, counts as a refusal: the
                // server's api_msg is shown and the fail event is posted.
                if (!"200".equals(response.getApi_code())) {
                    refused(activity, response.getApi_msg());
                    return;
                }
                // The app is registered with the appid from the server's reply before the pay
                // request is sent.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, response.appid);
                wxApi.registerApp(response.appid);
                PayReq req = new PayReq();
                req.appId = response.appid;
                req.partnerId = response.partnerid;
                req.prepayId = response.prepayid;
                req.nonceStr = response.noncestr;
                req.timeStamp = response.timestamp;
                req.packageValue = response.packageValue;
                req.sign = response.sign;
                // sendReq returns false when the request could not be handed to WeChat; refused
                // with a null message posts only the fail event, without a toast.
                if (!wxApi.sendReq(req)) {
                    refused(activity, null);
                }
            }
        });
    }

    public static void payAlipaySdk(final Activity activity, final String money, HttpUtil.RequestParams params) {
        params.add("amount", money);
        HttpUtil.getInstance(activity).request(ApiConfig.baseUrl + "v5/charge/zfb/android?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                if (!"200".equals(response.getApi_code())) {
                    refused(activity, response.getApi_msg());
                    return;
                }
                // The Alipay order goes on in AliPayActivity through its price, orderid and
                // paystring extras; no event is posted here on success.
                Intent payIntent = new Intent(activity, AliPayActivity.class);
                payIntent.putExtra("price", money);
                payIntent.putExtra("orderid", response.orderid);
                payIntent.putExtra("paystring", response.paystring);
                activity.startActivity(payIntent);
            }
        });
    }

    /** An order that could not be made or sent: the server's message, and the pay result the Flutter page waits for. */
    public static void refused(final Activity activity, final String msg) {
        // The toast appears only for a non-empty message, and it is shown on the UI thread
        // whichever thread calls refused.
        if (msg != null && !msg.isEmpty()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The fail event is posted in every case, with or without a message.
        EventBus.getDefault().post("charge_vip_pay_fail");
    }
}
