/*
 * Offers a normal login and an Account Kit login. Each posts an SdkLoginData with sdk_status 1 on
 * the default EventBus during the call, tagged platform 4 and 5 respectively. The constructor and
 * onActivityResult do nothing.
 */
package com.bratetix.facebooklogin;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;

/**
 * Facebook and Account Kit sign-in. No Facebook service runs here, so every sign-in reports
 * cancelled.
 */
public class FacebookLoginHelper {

    public FacebookLoginHelper(Activity activity) {
    }

    public void login() {
        postCancel(4);
    }

    public void loginWithAccountKit(int requestCode) {
        postCancel(5);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void postCancel(int platform) {
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = platform;
        data.sdk_status = 1;
        // The event is posted during the call and is not sticky, so the screen must already be
        // registered with EventBus before login is called.
        EventBus.getDefault().post(data);
    }
}
