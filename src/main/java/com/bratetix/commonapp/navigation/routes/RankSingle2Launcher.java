/*
 * Opens RankSingleActivity2, not the RankSingleActivity that RankSingleLauncher opens, using the
 * caller's intent and extras. A null intent is replaced by an empty one.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.rank.activity.RankSingleActivity2;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RankSingle2Launcher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RankSingleActivity2.class);
        fromActivity.startActivity(data);
    }
}
