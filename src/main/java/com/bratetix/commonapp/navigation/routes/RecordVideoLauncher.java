/*
 * Opens RecordVideoActivity by retargeting the caller's intent, which keeps its extras. When null
 * is passed, an empty intent is created so the recording screen opens without extras.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.record.RecordVideoActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RecordVideoLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RecordVideoActivity.class);
        fromActivity.startActivity(data);
    }
}
