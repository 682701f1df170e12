package com.bratetix.huawei;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * Huawei account sign-in and Huawei pay. No Huawei service runs here: sign-in reports cancelled
 * and a payment is never made: it reports "charge_vip_pay_fail", as the Alipay screen does.
 */
public class HuaweiInitializer {

    private Intent payIntent;

    public void signIn(boolean silent) {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = 7;
        data.sdk_status = 1;
        EventBus.getDefault().post(data);
    }

    public void setPayIntent(Intent payIntent) {
        this.payIntent = payIntent;
    }

    public void startPay(Activity activity) {
        EventBus.getDefault().post("charge_vip_pay_fail");
    }
}
