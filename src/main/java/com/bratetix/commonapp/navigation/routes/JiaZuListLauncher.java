/*
 * Route that opens JiaZuListActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class JiaZuListLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // When the caller passes no intent, a blank one is made, so the list opens bare.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, JiaZuListActivity.class);
        fromActivity.startActivity(data);
    }
}
