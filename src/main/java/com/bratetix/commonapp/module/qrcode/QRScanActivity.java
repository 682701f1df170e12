/*
 * Camera QR scanner. After creation it asks for camera permission. PermissionObserver then starts
 * the camera, and onCameraOpen starts scanning. onScanResult routes the decoded text: URLs go to
 * the web activity, text starting with webUrl goes to a browser intent, and anything else is
 * decrypted and, if it is a PC-login payload, sent to the server. The ScanSuccessEvent that
 * follows the server reply opens PCLoginActivity with the code and closes this screen.
 */
package com.bratetix.commonapp.module.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.tbruyelle.rxpermissions3.RxPermissions;

import lib.util.DES;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.zxing.ZxingScanView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QRScanActivity extends BaseRouterActivity implements ZxingScanView.OnScanListener, ZxingScanView.OnStateListener {
    private ImageView backButton;
    /**
     * Package-private so PermissionObserver can start the camera.
     */
    ZxingScanView scanView;
    private RxPermissions permissions;
    private PcLoginRequester loginRequester;
    /**
     * Set by handleScanResult before the login request is sent, then read by onScanSuccessEvent to
     * pass on to PCLoginActivity.
     */
    private String scannedCode;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        scanView = findViewById(R.id.scanView);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        backButton.setOnClickListener(this);
        scanView.setOnScanListener((ZxingScanView.OnScanListener) this);
        scanView.setOnStateListener((ZxingScanView.OnStateListener) this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        requestCameraPermission();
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onScanStop(ZxingScanView zxingScanView) {
    }

    @Override
    public void onPossiblePoint(ZxingScanView zxingScanView, ResultPoint point) {
    }

    @Override
    public void onScanResult(ZxingScanView zxingScanView, Result result, Bitmap bitmap, float f2) {
        if (result != null) {
            String text = result.getText();
            if (!StringUtil.isEmptyOrNull(text)) {
                if (StringUtil.isURL(text)) {//网址
                    Intent intent = new Intent();
                    intent.putExtra("URL", text);
                    ActivityRouter.of("WEBACTIVITY").start(this, intent);
                } else {
                    // Reached only when isURL rejected the text; text that starts with webUrl then
                    // opens through an external browser intent.
                    String baseUrl = ApiConfig.webUrl;
                    if (text.startsWith(baseUrl)) {
                        startActivity(IntentUtil.getExplorerIntent(text));
                    } else {
                        handleScanResult(text);
                        // Returning here skips finish, so the scanner stays open while the login
                        // request runs or when the text is not recognised.
                        return;
                    }
                }
                finish();
            }
        }
    }

    private void handleScanResult(String text) {
        try {
            // 解密二维码内容，识别电脑端扫码登录
            String content = DES.decryptDES(text, "CHANGEME");
            // Any failure in decrypting or JSON parsing is caught and ignored, which leaves the
            // scanner open.
            JSONObject jsonObject = new JSONObject(content);
            String action = jsonObject.optString("action");
            if (!StringUtil.isEmptyOrNull(action)) {
                // Only the scan_codeQr action is acted on; other actions are ignored.
                switch (action) {
                    case "scan_codeQr":
                        scannedCode = jsonObject.optString("data");
                        sendScanLogin();
                        break;
                }
            }
        } catch (Exception e) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSuccessEvent(ScanSuccessEvent event) {  //在主线程执行方法
        // Passes on the code from the last handled scan, then closes the scanner.
        Intent intent = new Intent(QRScanActivity.this, PCLoginActivity.class);
        intent.putExtra("CODE", scannedCode);
        startActivity(intent);
        finish();
    }

    private void requestCameraPermission() {
        // Created once and reused when onCameraError asks for permission again.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }

        // On a grant the observer starts the camera; the camera opening then triggers
        // onCameraOpen, which starts scanning.
        permissions.request(Manifest.permission.CAMERA).subscribe(new PermissionObserver(this));
    }


    @Override
    public void onCameraError(ZxingScanView zxingScanView) {
        int code = zxingScanView.getErrorCode();
        // Error code 1 asks for camera permission again; 0 and other codes are ignored.
        switch (code) {
            case 0:
                break;
            case 1:
                requestCameraPermission();
                break;

        }
    }

    @Override
    public void onCameraOpen(ZxingScanView zxingScanView) {
        zxingScanView.startScan();
    }

    @Override
    public void onScanStart(ZxingScanView zxingScanView) {
    }

    @Override
    public void onCameraClose(ZxingScanView zxingScanView) {
    }

    private void sendScanLogin() {
        if (loginRequester == null) {
            loginRequester = new PcLoginRequester(getApplication());
        }
        // Type "1" marks this scan request; PCLoginActivity sends the same code with type "2".
        loginRequester.requestLogin(this, "1", scannedCode);
    }

}
