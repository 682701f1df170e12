/*
 * Opens VideoPlayAvtivity by setting it as the target of the caller's intent, which keeps its
 * extras. A null intent is replaced with an empty one before startActivity.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.course.activity.VideoPlayAvtivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class VideoPlayLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, VideoPlayAvtivity.class);
        fromActivity.startActivity(data);
    }
}
