/*
 * Route that opens TuiGuangShareActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.share.TuiGuangShareActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class TuiGuangShareLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // Without a caller intent, a blank one is made, so the share screen opens without extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, TuiGuangShareActivity.class);
        fromActivity.startActivity(data);
    }
}
