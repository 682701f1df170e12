/*
 * Subclass of the platform web view whose initSettings installs its own page and chrome clients.
 * Their callbacks go to helpers set later: URL loads to the UrlCheckHelper, finished pages and
 * titles to the WebEventListener, and file choosing to the host Activity. A file request leaves
 * through startActivityForResult and completes only when the activity hands its result to
 * handleActivityResult. The reload and close flags are plain fields that one caller sets and
 * another reads. release drops the helpers, so after it every URL loads in place and file choosers
 * are refused.
 */
package com.bratetix.tbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebEventListener;

/**
 * The app's web view: JavaScript on, URLs checked by the UrlCheckHelper, title and page-ready
 * events told to the WebEventListener, file inputs answered through the host activity.
 */
public class WebView extends android.webkit.WebView {
    /**
     * handleActivityResult reacts only to this request code and ignores results with any other.
     */
    private static final int REQUEST_FILE = 0x7e01;
    private Activity activity;
    private UrlCheckHelper urlCheckHelper;
    private WebEventListener listener;
    /**
     * The pending file callback, held until handleActivityResult. A second chooser opened before
     * that replaces it.
     */
    private ValueCallback<Uri[]> fileCallback;
    private boolean closeRequested;
    private boolean reload;

    public WebView(Context context) {
        super(context);
        initSettings();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Public, so calling it again installs new clients in place of the current ones.
     */
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                // Returning true stops the view from loading the URL. With no helper set, every
                // URL loads in place.
                return urlCheckHelper != null && urlCheckHelper.handleUrl(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (listener != null) {
                    // Runs for each finished page load, not once per view.
                    listener.onShareReady();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                if (activity == null) {
                    // Returning false tells the platform that no chooser was shown.
                    return false;
                }
                fileCallback = callback;
                // The platform builds the intent from the file input's settings.
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
    }

    public void addJsBridge(JsBridge bridge, String name) {
        // The bridge gets this view before it is registered. A registered object becomes visible
        // to JavaScript only from the next page load.
        bridge.setWebView(this);
        addJavascriptInterface(bridge, name);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUrlCheckHeper(UrlCheckHelper urlCheckHelper) {
        this.urlCheckHelper = urlCheckHelper;
    }

    public void setListener(WebEventListener listener) {
        this.listener = listener;
    }

    public WebEventListener getListener() {
        return listener;
    }

    public void callJsMethod(String method) {
        evaluateJavascript(method, null);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && fileCallback != null) {
            // parseResult gives null when the user cancels. The callback is cleared afterwards, so
            // a later result with the same code is ignored.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    /**
     * The reload and close requests come from the page through the JS bridge.
     */
    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public void requestClose() {
        closeRequested = true;
    }

    public boolean needReload() {
        return reload;
    }

    public boolean isReloadDisabled() {
        // Always the negation of needReload.
        return !reload;
    }

    public boolean isCloseRequested() {
        return closeRequested;
    }

    public void release() {
        stopLoading();
        clearHistory();
        clearCache(true);
        removeAllViews();
        listener = null;
        urlCheckHelper = null;
        activity = null;
    }
}
