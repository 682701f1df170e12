/*
 * Opens SearchUserWithHotActivity by setting it as the target of the caller's intent and starting
 * that intent. A null intent is first replaced by an empty one, so the screen opens without
 * extras.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class SearchUserWithHotLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, SearchUserWithHotActivity.class);
        fromActivity.startActivity(data);
    }
}
