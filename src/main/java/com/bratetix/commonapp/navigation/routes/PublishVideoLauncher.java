/*
 * Starts PublishVideoActivity from fromActivity using the caller's intent and any extras. A null
 * intent is replaced with a new empty one, and setClass overwrites any component the caller set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class PublishVideoLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PublishVideoActivity.class);
        fromActivity.startActivity(data);
    }
}
