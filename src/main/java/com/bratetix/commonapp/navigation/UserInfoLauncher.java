/*
 * Points the caller's intent at UserInfoActivity and starts it, so every extra is passed along. A
 * null argument is replaced by an empty Intent first.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class UserInfoLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, UserInfoActivity.class);
        fromActivity.startActivity(data);
    }
}
