/*
 * Route that opens StartShowActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class StartShowLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // When no intent is passed, a fresh one is created, so the screen opens bare.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, StartShowActivity.class);
        fromActivity.startActivity(data);
    }
}
