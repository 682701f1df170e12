/*
 * Starts RankSingleActivity with the caller's intent, so its extras are forwarded. A null intent
 * becomes a new empty Intent; setClass replaces any component already set on it.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.rank.activity.RankSingleActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RankSingleLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RankSingleActivity.class);
        fromActivity.startActivity(data);
    }
}
