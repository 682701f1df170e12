package com.bratetix.commonapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.login.login.LoginActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * A seed user of stubs/server/seed.json logged in through the login screen against the stand-ins,
 * and the Flutter home it opens, whose method calls the tests send as Flutter would.
 */
public final class SeedUser {
    private SeedUser() {
    }

    /** Logs the seed user with this mobile (password demo123) in and returns the home it opens. */
    public static HomeFlutterActivity logIn(String mobile) throws Exception {
        StandIns.api();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 1000 && !App.getApp().getAppState().loginShown; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.iv_clause_status).performClick();
        login.findViewById(R.id.tv_login).performClick();
        Intent home = waitForStart(login);
        return Robolectric.buildActivity(HomeFlutterActivity.class, home).setup().get();
    }

    /** Sends a Flutter method call to the home and returns the screen it starts. */
    public static Intent call(HomeFlutterActivity home, String name, Map<String, Object> args) throws Exception {
        home.getFlutterEngine().getDartExecutor().send("com.flutter.mini", new MethodCall(name, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }
        });
        return waitForStart(home);
    }

    public static Intent waitForStart(android.app.Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
