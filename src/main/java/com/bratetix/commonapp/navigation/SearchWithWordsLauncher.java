/*
 * Starts SearchWithWordsActivity with the caller's intent, keeping its extras; a null intent
 * becomes a new empty Intent, and setClass replaces any component the caller chose.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.search.activity.SearchWithWordsActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class SearchWithWordsLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, SearchWithWordsActivity.class);
        fromActivity.startActivity(data);
    }
}
