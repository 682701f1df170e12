/*
 * Handles web view events for a WebActivity: it signs the current UTC time, asks the page for
 * share data once it is ready, and copies each received title into the activity.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.DateUtil;
import lib.util.StringUtil;

class WebActivityListener extends WebEventListener {

    final WebActivity activity;

    WebActivityListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTimeSign() {
        return HttpUtil.sign(String.valueOf(DateUtil.getCurrentUtcMS()), HttpUtil.signKey);
    }

    @Override
    public void onShareReady() {
        super.onShareReady();
        activity.webView.callJsMethod("fromAppGetShare()");
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        activity.tvTitle.setText(title);
        // The title fills the share title and description only while they are still empty, so
        // values from the launching intent or the page are kept.
        if (StringUtil.isEmptyOrNull(activity.shareTitle)) {
            activity.shareTitle = title;
        }
        if (StringUtil.isEmptyOrNull(activity.shareDes)) {
            activity.shareDes = title;
        }
    }
}
