package com.bratetix.lsp.alipay;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an Alipay order described by the intent extras (price, orderid, paystring ...). No Alipay
 * service runs here, so the order stays unpaid: the screen reports "charge_vip_pay_fail", as the
 * pay module does for an unpaid order, and closes at once.
 */
public class AliPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post("charge_vip_pay_fail");
        finish();
    }
}
