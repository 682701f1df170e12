/*
 * Confirmation screen that QRScanActivity opens after a scan, with the scanned code in the "CODE"
 * extra. It closes at once if that code is missing or empty. Its login action sends the code again
 * through PcLoginRequester with type "2". When the response parses, the ScanSuccessEvent that
 * follows closes the screen. EventBus registration spans onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PCLoginActivity extends BaseTitleActivity {
    private String qrCode;
    private PcLoginRequester loginRequester;

    @Override
    protected void findViews(Bundle savedInstanceState) {
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pc_login);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        qrCode = intent.getStringExtra("CODE");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a code there is nothing to send, so the screen closes at once.
        if (StringUtil.isEmptyOrNull(qrCode)) {
            finish();
            return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSuccessEvent(ScanSuccessEvent event) {  //在主线程执行方法
        // Every ScanSuccessEvent closes this screen, whichever requester posted it.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_login) {
            sendLogin();
        }

    }

    private void sendLogin() {
        if (loginRequester == null) {
            loginRequester = new PcLoginRequester(getApplication());
        }
        loginRequester.requestLogin(this, "2", qrCode);
    }
}
