/*
 * Route that opens IdentityActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class IdentityLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent is replaced by an empty one before the class is set.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, IdentityActivity.class);
        fromActivity.startActivity(data);
    }
}
