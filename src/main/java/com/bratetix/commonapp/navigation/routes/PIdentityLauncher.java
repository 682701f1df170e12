package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.identy.PIdentityActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

/**
 * The caller's intent is modified in place before it is started.
 */
public class PIdentityLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PIdentityActivity.class);
        fromActivity.startActivity(data);
    }
}
