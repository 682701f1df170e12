/*
 * Opens RegistActivity by setting it as the caller's intent target and starting that intent. A
 * null intent is replaced by an empty one, so no extras are sent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.regist.RegistActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RegistLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RegistActivity.class);
        fromActivity.startActivity(data);
    }
}
