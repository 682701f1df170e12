/*
 * Starts RoomPwdShareActivity from fromActivity with the caller's intent and its extras. A null
 * intent is swapped for an empty one, and setClass replaces any existing target.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.pwdroom.RoomPwdShareActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RoomPwdShareLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RoomPwdShareActivity.class);
        fromActivity.startActivity(data);
    }
}
