package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;
import com.bratetix.commonapp.widget.activity.pay.PayCourseActivity;

/**
 * The pay screen (PayCourseActivity takes the same extras, PAYTYPE 2 for charging). A null intent
 * becomes empty, so it opens with no extras.
 */
public class PayChooseLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, PayCourseActivity.class);
        fromActivity.startActivity(data);
    }
}
