package com.bratetix.lsp.alipay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Pays an Alipay order described by the intent extras (price, orderid, paystring ...). No Alipay
 * service runs here, so the order stays unpaid and the screen closes at once.
 */
public class AliPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
