package com.bratetix.phone_auth_login;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * One-tap sign-in with the carrier's phone number. No carrier service answers here, so each
 * sign-in ends with a result event that carries no token.
 */
public class PhoneAuthHelper {

    private String secret;

    public PhoneAuthHelper(Activity activity) {
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void startLogin() {
        PhoneAuthResultEvent event = new PhoneAuthResultEvent();
        event.result = "cancel";
        EventBus.getDefault().post(event);
    }
}
