/*
 * Opens FriendListSingleActivity by retargeting the caller's intent, which keeps every extra the
 * caller added. When the intent is null, an empty one is created first so startActivity always
 * gets an Intent.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class FriendListSingleLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, FriendListSingleActivity.class);
        fromActivity.startActivity(data);
    }
}
