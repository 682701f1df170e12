package com.bratetix.tbs.helper;

import android.app.Activity;

import com.bratetix.commonbase.callback.ResultCallback;

/**
 * Asked for each URL the page navigates to; a URL it handles is not loaded.
 */
public abstract class UrlCheckHelper {
    protected final Activity activity;
    protected final ResultCallback callback;

    public UrlCheckHelper(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract boolean handleUrl(String url);
}
