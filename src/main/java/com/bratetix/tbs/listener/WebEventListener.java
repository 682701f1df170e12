package com.bratetix.tbs.listener;

/**
 * Page events of a WebView. Pages ask for the time sign through the JS bridge.
 */
public class WebEventListener {

    public String getTimeSign() {
        return "";
    }

    public void onShareReady() {
    }

    public void onTitleReceived(String title) {
    }
}
