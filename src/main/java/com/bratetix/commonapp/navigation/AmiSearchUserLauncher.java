/*
 * Starts AmiSearchUserActivity from fromActivity using the caller's intent, so its extras reach
 * the screen. A null intent is replaced by an empty one, and setClass overwrites any target the
 * caller set.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.search.activity.AmiSearchUserActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class AmiSearchUserLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, AmiSearchUserActivity.class);
        fromActivity.startActivity(data);
    }
}
