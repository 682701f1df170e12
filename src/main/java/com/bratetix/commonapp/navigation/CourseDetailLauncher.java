/*
 * Opens CourseDetailActivity by pointing the caller's intent at that class and starting it. Extras
 * pass through unchanged, and a null intent becomes an empty Intent, so the screen still opens.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class CourseDetailLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, CourseDetailActivity.class);
        fromActivity.startActivity(data);
    }
}
