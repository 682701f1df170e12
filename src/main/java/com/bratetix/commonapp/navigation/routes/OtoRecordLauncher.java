/*
 * Opens OtoRecordActivity with the caller's intent and its extras. A null intent is swapped for an
 * empty one, and setClass overwrites any target the caller had set.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.record.oto.OtoRecordActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class OtoRecordLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, OtoRecordActivity.class);
        fromActivity.startActivity(data);
    }
}
