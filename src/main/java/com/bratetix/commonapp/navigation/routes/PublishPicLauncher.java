/*
 * Opens PublishPicActivity with the caller's intent, retargeted via setClass so its extras pass
 * through. A null intent is substituted with an empty one before starting.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class PublishPicLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PublishPicActivity.class);
        fromActivity.startActivity(data);
    }
}
