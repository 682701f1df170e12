/*
 * Route that opens ShareChooseActivity, keeping every extra the caller put in the intent.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class ShareChooseLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // A null intent becomes an empty one, so the share chooser starts with no extras.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, ShareChooseActivity.class);
        fromActivity.startActivity(data);
    }
}
