/*
 * Route that opens WebActivity; the caller's intent should carry URL and TITLE, which are passed
 * on.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.web.WebActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class WebLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent becomes an empty one, leaving the web screen with no URL.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, WebActivity.class);
        fromActivity.startActivity(data);
    }
}
