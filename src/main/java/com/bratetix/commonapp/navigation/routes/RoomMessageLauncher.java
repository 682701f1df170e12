/*
 * Opens RoomMessageActivity with the caller's intent and extras. When the intent is null, a new
 * empty one is created, and setClass overwrites any component the caller had set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.RoomMessageActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RoomMessageLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RoomMessageActivity.class);
        fromActivity.startActivity(data);
    }
}
