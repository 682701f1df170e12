/*
 * Exposes methods that page JavaScript can call. Share, message and jump calls go to the
 * JsCallback, while reload goes to the WebView. Close and getTimeSign use the WebView, and close
 * also notifies the JsCallback. Each call does nothing when its target is unset. Share and message
 * calls pass their arguments on unchanged, while toUserInfo and toLiveRoom wrap their argument in
 * a fresh Intent with a fixed request code. setWebView must be called before setReload, close or
 * getTimeSign can reach the view.
 */
package com.bratetix.commonapp.module.js;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.bratetix.tbs.WebView;

/**
 * Added to pages as "liveapp". Page calls arrive on the WebView's JavaScript thread and are handed
 * to the host screen's JsCallback.
 */
public class JsBridge {
    /**
     * Stays null after the no-argument constructor, and then every method that forwards to the
     * callback does nothing.
     */
    private JsCallback callback;
    /**
     * Set only through setWebView; until then setReload and close skip the view and getTimeSign
     * returns an empty string.
     */
    private WebView webView;

    /**
     * Implemented by the host screens' base classes; each screen overrides what it handles.
     */
    public interface JsCallback {
        default void onJsMessage(String json) {
        }

        default void onShareInfo(String url, String title, String des) {
        }

        default void onShareInfoWithPic(String url, String title, String des, String pic) {
        }

        default void onShareInfoWithCheck(String url, String title, String des, boolean flag) {
        }

        default void onShareUrl(String data) {
        }

        /**
         * Code 0 opens a user's page (extra USERID), code 1 a live room (extra ROOMNUMBER).
         */
        default void onNativeJump(int requestCode, Intent info) {
        }

        default void onCloseRequest() {
        }
    }

    public JsBridge() {
    }

    public JsBridge(JsCallback callback) {
        this.callback = callback;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * A JSON command, {"action": ..., ...}.
     */
    @JavascriptInterface
    public void postMessage(String json) {
        if (callback != null) {
            callback.onJsMessage(json);
        }
    }

    @JavascriptInterface
    public void shareInfo(String url, String title, String des) {
        if (callback != null) {
            callback.onShareInfo(url, title, des);
        }
    }

    @JavascriptInterface
    public void shareInfoWithPic(String url, String title, String des, String pic) {
        if (callback != null) {
            callback.onShareInfoWithPic(url, title, des, pic);
        }
    }

    @JavascriptInterface
    public void shareInfoWithCheck(String url, String title, String des, boolean flag) {
        if (callback != null) {
            callback.onShareInfoWithCheck(url, title, des, flag);
        }
    }

    @JavascriptInterface
    public void shareUrl(String data) {
        if (callback != null) {
            callback.onShareUrl(data);
        }
    }

    @JavascriptInterface
    public void toUserInfo(String userid) {
        if (callback != null) {
            // Each call builds a new Intent holding only the id, and request code 0 tells
            // onNativeJump to read the USERID extra.
            Intent info = new Intent();
            info.putExtra("USERID", userid);
            callback.onNativeJump(0, info);
        }
    }

    @JavascriptInterface
    public void toLiveRoom(String roomnumber) {
        if (callback != null) {
            Intent info = new Intent();
            info.putExtra("ROOMNUMBER", roomnumber);
            callback.onNativeJump(1, info);
        }
    }

    @JavascriptInterface
    public void setReload(boolean reload) {
        if (webView != null) {
            webView.setReload(reload);
        }
    }

    @JavascriptInterface
    public void close() {
        // The view is asked to close first and the host is told afterwards; each step is skipped
        // on its own if its target is missing.
        if (webView != null) {
            webView.requestClose();
        }
        if (callback != null) {
            callback.onCloseRequest();
        }
    }

    @JavascriptInterface
    public String getTimeSign() {
        // Returns an empty string rather than null when there is no view or no listener, so the
        // page always receives a string.
        if (webView == null || webView.getListener() == null) {
            return "";
        }
        return webView.getListener().getTimeSign();
    }
}
