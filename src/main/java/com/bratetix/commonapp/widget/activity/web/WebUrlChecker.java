/*
 * Decides for each URL whether the web view keeps it: http, https and file URLs return false so
 * the view loads them, and any other scheme goes out as an ACTION_VIEW intent.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bratetix.commonbase.callback.ResultCallback;
import com.bratetix.tbs.helper.UrlCheckHelper;

/**
 * Web pages load in the view; other schemes (tel:, mailto:, app links) are handed to the system.
 */
public class WebUrlChecker extends UrlCheckHelper {

    public WebUrlChecker(Object host, Activity activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean handleUrl(String url) {
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            return false;
        }
        try {
            // With no app for the scheme, the exception is dropped and the URL still counts as
            // handled.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }
}
