package com.bratetix.line;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * LINE sign-in. No LINE service runs here, so every sign-in reports cancelled.
 */
public class LineLoginHelper {

    public LineLoginHelper(Activity activity) {
    }

    public void login() {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = 9;
        data.sdk_status = 1;
        EventBus.getDefault().post(data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
