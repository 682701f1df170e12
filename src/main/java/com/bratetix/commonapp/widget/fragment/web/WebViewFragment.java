/*
 * Hosts a web page inside the common base screen and wires it to native code. onReadBundle takes
 * the page address from the "URL" bundle entry, setLayout and findViews inflate the layout, look
 * up the WebView and apply an optional top padding, and initData attaches a JS bridge, a URL
 * checker and an event listener before loading the page. Activity results go to the web view,
 * onVisible reloads the page when the view reports it needs it, and onDestroy tears it down.
 * findViews must run before initData, onActivityResult and onDestroy, because they all use the
 * WebView it stores.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.widget.activity.web.WebUrlChecker;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.StringUtil;

@SuppressLint("ValidFragment")
public class WebViewFragment extends BaseCommonActivity {

    private WebView webView;
    private String url;
    private JsBridge jsBridge;
    private UrlCheckHelper urlChecker;
    private WebEventListener eventListener;
    private int topPadding = 0;
    private boolean hasTopPadding = false;

    public WebViewFragment() {
    }

    /**
     * Padding is applied only when this constructor was used, so passing 0 here still resets the
     * top padding to 0, while the no-argument constructor leaves the layout's padding untouched.
     */
    public WebViewFragment(int topPadding) {
        hasTopPadding = true;
        this.topPadding = topPadding;
    }

    private void initWebView() {
        jsBridge = new JsBridge();
        // Page scripts reach this bridge object under the global name "liveapp".
        webView.addJsBridge(jsBridge, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getEventListener());
        webView.loadUrl(url);
    }

    /**
     * Created on first use and reused afterwards, so repeated setup shares one checker.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new WebUrlChecker(this, getActivity(),this);
        }
        return urlChecker;
    }

    private WebEventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new WebViewListener(this);
        }
        return eventListener;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a URL, nothing is set up or loaded. The bridge, checker and listener stay unset,
        // and the reload in onVisible loads the null URL.
        if (StringUtil.isEmptyOrNull(url) ) {
            return;
        }

        initWebView();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = (WebView) findView(R.id.webView);
        if(hasTopPadding) {
            webView.setPadding(0,topPadding,0,0);
        }
    }

    @Override
    protected void onReadBundle(Bundle savedInstanceState) {
        super.onReadBundle(savedInstanceState);
        Bundle bundle = savedInstanceState;
        // The bundle passed in is read directly, so a null bundle throws a NullPointerException
        // here; a missing "URL" key yields null, which initData treats as "nothing to load".
        url = bundle.getString("URL");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        int layoutResID = R.layout.fragment_webview;
        setContentLayout(layoutResID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the web view without filtering by request code.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The web view's own cleanup runs before destroy(), and both run before the base class
        // tears down the screen.
        webView.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // reload the page when the web view asks for it
        if (webView != null && webView.needReload()) {
            webView.loadUrl(url);
        }
    }
}
