/*
 * Shows a web page whose URL and optional title come from intent extras, and closes at once when
 * no URL is given. Links clicked inside the page load in the same WebView. Both the back icon and
 * the system back button step back through the page history and finish the activity only when no
 * earlier page is left.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

public class TiaoKuanWebActivity extends BaseTitleActivity {
    private String url;
    private String pageTitle;
    private ImageView backView;
    private TextView titleView;
    private WebView webView;

    private void loadPage() {
        // The first URL loads before the client is set; every later navigation goes through the
        // client. The client loads each link into this view and returns true, so the navigation
        // never leaves the activity.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        this.url = intent.getStringExtra("URL");
        pageTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_tiao_kuan);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            goBackOrFinish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null or empty URL finishes the activity before any title is set or page is loaded.
        if (StringUtil.isEmptyOrNull(url)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(pageTitle)) {
            // Without a title extra, the title view keeps its layout text.
            titleView.setText(pageTitle);
        }
        loadPage();
    }

    private void goBackOrFinish() {
        // The null check covers the case where the layout has no WebView; the activity then simply
        // finishes.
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
}
