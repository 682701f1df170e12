/*
 * Route that opens StartVoiceShowActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartVoiceShowActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class StartVoiceShowLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // Null data is replaced by a new empty intent before the target class is set.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, StartVoiceShowActivity.class);
        fromActivity.startActivity(data);
    }
}
