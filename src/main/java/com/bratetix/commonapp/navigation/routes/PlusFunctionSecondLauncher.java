/*
 * Starts PlusFunctionActivity, matching PlusFunctionLauncher and PlusFunctionAltLauncher line for
 * line. It uses the caller's intent, or an empty one when null is passed.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class PlusFunctionSecondLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PlusFunctionActivity.class);
        fromActivity.startActivity(data);
    }
}
