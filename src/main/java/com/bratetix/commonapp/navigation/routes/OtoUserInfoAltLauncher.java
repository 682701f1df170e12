/*
 * Opens OtoUserInfoActivity, the same class OtoUserInfoLauncher opens, by retargeting the caller's
 * intent. A null intent becomes an empty Intent, so no extras are sent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class OtoUserInfoAltLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, OtoUserInfoActivity.class);
        fromActivity.startActivity(data);
    }
}
