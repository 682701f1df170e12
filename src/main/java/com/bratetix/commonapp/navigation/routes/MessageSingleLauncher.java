/*
 * Route to MessageSingleActivity: the caller's own intent object is reused, and setClass
 * overwrites any component it already named.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

/**
 * Opens the message centre with the caller's extras.
 */
public class MessageSingleLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent is replaced by an empty one, so startActivity gets a target even without
        // extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, MessageSingleActivity.class);
        fromActivity.startActivity(data);
    }
}
