package com.bratetix.commonapp.widget.fragment.web;

import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.DateUtil;

/**
 * Signs the time for the page; the fragment has no title or share views.
 */
class WebViewListener extends WebEventListener {

    final WebViewFragment fragment;

    WebViewListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTimeSign() {
        return HttpUtil.sign(String.valueOf(DateUtil.getCurrentUtcMS()), HttpUtil.signKey);
    }
}
