/*
 * Route that opens FriendListActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.user.friend.FriendListActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class FriendListLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // Null data becomes a fresh intent, so the friend list starts without extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, FriendListActivity.class);
        fromActivity.startActivity(data);
    }
}
