/*
 * Opens TagDynamicWithActvity, the same screen TagLiveLauncher opens, by retargeting the caller's
 * intent. Extras pass through; a null intent becomes a new empty one.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.tagdynamic.TagDynamicWithActvity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class TagDynamicLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, TagDynamicWithActvity.class);
        fromActivity.startActivity(data);
    }
}
