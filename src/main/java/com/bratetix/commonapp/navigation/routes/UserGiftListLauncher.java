/*
 * Route that opens UserGiftListActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.user.activity.usergift.UserGiftListActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class UserGiftListLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent becomes a fresh empty one, so the gift list opens with no extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, UserGiftListActivity.class);
        fromActivity.startActivity(data);
    }
}
