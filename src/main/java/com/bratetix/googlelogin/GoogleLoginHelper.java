package com.bratetix.googlelogin;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * Google sign-in. No Google account service runs here, so every sign-in reports cancelled.
 */
public class GoogleLoginHelper {

    public GoogleLoginHelper(Activity activity) {
    }

    public void login(int requestCode) {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = 3;
        data.sdk_status = 1;
        EventBus.getDefault().post(data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
