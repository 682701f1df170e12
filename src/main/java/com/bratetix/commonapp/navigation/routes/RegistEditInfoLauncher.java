/*
 * Starts RegistEditInfoActivity with the caller's intent and any extras on it. A null intent is
 * swapped for an empty one, and setClass overrides any target the caller set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RegistEditInfoLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RegistEditInfoActivity.class);
        fromActivity.startActivity(data);
    }
}
