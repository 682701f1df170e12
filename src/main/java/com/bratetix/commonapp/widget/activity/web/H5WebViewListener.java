/*
 * Bridges web view events to H5SingleActivity: a time-sign request gets the current UTC
 * milliseconds signed by HttpUtil with its shared key, and each received title is copied into the
 * activity's title view.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.DateUtil;

/**
 * Signs the time for the page and shows the page title.
 */
class H5WebViewListener extends WebEventListener {

    final H5SingleActivity activity;

    H5WebViewListener(H5SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTimeSign() {
        return HttpUtil.sign(String.valueOf(DateUtil.getCurrentUtcMS()), HttpUtil.signKey);
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        activity.tvTitle.setText(title);
    }
}
