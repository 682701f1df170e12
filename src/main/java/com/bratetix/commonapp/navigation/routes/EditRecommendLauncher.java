/*
 * Opens EditRecommendActivity by retargeting the caller's intent, which keeps its extras. A null
 * intent is replaced by a new empty one so startActivity never receives null.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.EditRecommendActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class EditRecommendLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, EditRecommendActivity.class);
        fromActivity.startActivity(data);
    }
}
