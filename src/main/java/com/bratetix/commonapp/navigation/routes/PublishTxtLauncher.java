/*
 * Retargets the caller's intent to PublishTxtActivity and starts it. Extras reach the screen
 * unchanged, and a null argument becomes an empty Intent so startActivity gets a value.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.publish.PublishTxtActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class PublishTxtLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PublishTxtActivity.class);
        fromActivity.startActivity(data);
    }
}
