/*
 * Opens OtoUserInfoActivity with the caller's intent and its extras, or with an empty intent when
 * null is passed. setClass replaces any component already set on that intent.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class OtoUserInfoLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, OtoUserInfoActivity.class);
        fromActivity.startActivity(data);
    }
}
