/*
 * Opens TagDynamicWithActvity, the same class TagDynamicLauncher opens, using the caller's intent
 * with its extras. A null intent becomes empty before setClass runs.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.tagdynamic.TagDynamicWithActvity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class TagLiveLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, TagDynamicWithActvity.class);
        fromActivity.startActivity(data);
    }
}
