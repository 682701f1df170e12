/*
 * Shows one web page, given by the "URL" extra, inside the bridge-enabled WebView, and closes
 * itself when no URL is supplied. parseIntent stores the extras, and afterOnCreate sets the
 * optional title and calls initWebView. initWebView attaches a JsBridge under the name "liveapp",
 * the URL checker and an H5WebViewListener, then loads the page. Back presses and the back icon
 * walk the web history before finishing. Each resume reloads the page unless onActivityResult has
 * just passed a result to the web view, and onNativeJump turns page requests into native screens.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.StringUtil;

public class H5SingleActivity extends BaseTitleActivity {

    WebView webView;

    TextView tvTitle;

    private String url;//地址
    private String title;

    private ImageView ivBack;
    private JsBridge jsBridge;
    private WebEventListener webViewListener;
    private UrlCheckHelper urlChecker;
    /**
     * Set by onActivityResult and cleared by the next afterOnResume, so one reload is skipped
     * after a result comes back.
     */
    private boolean resultJustDelivered;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_h5);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the web view, and the flag set next stops the resume that
        // follows from reloading the page.
        webView.handleActivityResult(requestCode, resultCode, data);
        resultJustDelivered = true;
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                goBackOrFinish();
                break;
        }
    }

    /**
     * With history, one press goes back a single page; with no history, or before the web view has
     * been found, the screen closes.
     */
    private void goBackOrFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the web view and then destroys it, both before the base class's own teardown.
        webView.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCloseRequest() {
        super.onCloseRequest();
        finish();
    }

    /**
     * The caller's intent is reused, so its "URL" and "TITLE" extras carry over. Passing null
     * gives an intent with no URL, and afterOnCreate then closes the screen at once.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, H5SingleActivity.class);
        } else {
            intent.setClass(context, H5SingleActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // An empty or null URL ends the screen before any web view setup, so initWebView never
        // runs for it.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            tvTitle.setText(title);
        }
        initWebView();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Reloads on every resume, including returns from pages opened by onNativeJump, except
        // right after a result has been handed to the web view.
        if (resultJustDelivered) {
            resultJustDelivered = false;
            return;
        }
        if (webView != null) {
            webView.reload();
        }
    }

    private void initWebView() {
        jsBridge = new JsBridge(this);
        // Bridge, activity, checker and listener are all attached before loadUrl, so they are
        // present from the first load.
        webView.addJsBridge(jsBridge, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebViewListener());
        webView.loadUrl(url);
    }

    /**
     * Created once and reused; the activity is passed for all three constructor arguments.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new WebUrlChecker(this, this, this);
        }
        return urlChecker;
    }

    private WebEventListener getWebViewListener() {
        if (webViewListener == null) {
            webViewListener = new H5WebViewListener(this);
        }
        return webViewListener;
    }

    @Override
    public void onJsMessage(String code) {

    }

    @Override
    public void onNativeJump(int requestCode, Intent info) {
        // Code 1 opens the live watching screen and code 0 the user info route, both with the
        // page's intent; any other code is ignored.
        if (requestCode == 1) {
            WatchLiveActivity.start(this, info);
        } else if (requestCode == 0) {
            //通过原生页面跳转

            ActivityRouter.of("USERINFOACTIVITY").start(this, info);
        }
    }
}
