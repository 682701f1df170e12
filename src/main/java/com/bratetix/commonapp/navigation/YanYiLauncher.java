/*
 * Starts YanYiActivity with the caller's intent and its extras, substituting an empty intent when
 * null is given; setClass overrides any existing target.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class YanYiLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, YanYiActivity.class);
        fromActivity.startActivity(data);
    }
}
