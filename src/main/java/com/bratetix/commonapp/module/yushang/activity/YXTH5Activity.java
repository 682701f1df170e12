package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.web.WebActivity;

/**
 * A shop (YXT) page in the app's web screen; the intent carries URL and TITLE as for WebActivity.
 */
public class YXTH5Activity extends WebActivity {

    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, YXTH5Activity.class);
        activity.startActivity(intent);
    }
}
