package com.bratetix.commonapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.commonapp.module.login.regist.RegistActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.robolectric.Robolectric;

import stubs.api.ApiServer;

/**
 * A seed user of stubs/server/seed.json logged in through the login screen against the stand-ins,
 * and the Flutter home it opens, whose method calls the tests send as Flutter would; a new user
 * registered through the register screen.
 */
public final class SeedUser {
    private SeedUser() {
    }

    /** Logs the seed user with this mobile (password demo123) in and returns the home it opens. */
    public static HomeFlutterActivity logIn(String mobile) throws Exception {
        return Robolectric.buildActivity(HomeFlutterActivity.class, logInOnLoginScreen(mobile)).setup().get();
    }

    /** Logs the seed user with this mobile (password demo123) in on the login screen; returns the start of the home, not opened. */
    public static Intent logInOnLoginScreen(String mobile) throws Exception {
        StandIns.api();
        // A user an earlier test saved would skip the login screen; its id stays for that test's late room lines.
        UserCache.getInstance().getCache().isValied = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 1000 && !App.getApp().getAppState().loginShown; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo123");
        login.findViewById(R.id.iv_clause_status).performClick();
        login.findViewById(R.id.tv_login).performClick();
        return waitForStart(login);
    }

    /** Registers a new account as a user does: Register on the login screen, a code sent there (read from the API server api), password secret1. */
    public static RegistActivity register(ApiServer api, String phone) throws Exception {
        StandIns.api();
        UserCache.getInstance().getCache().isValied = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIns.await(() -> App.getApp().getAppState().loginShown);
        login.findViewById(R.id.tv_regist).performClick();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, waitForStart(login)).setup().get();
        ((EditText) regist.findViewById(R.id.et_mobile)).setText(phone);
        regist.findViewById(R.id.tv_sendcode).performClick();
        StandIns.await(() -> api.lastCode(phone) != null);
        ((EditText) regist.findViewById(R.id.et_code)).setText(api.lastCode(phone));
        ((EditText) regist.findViewById(R.id.et_pwd)).setText("secret1");
        ((EditText) regist.findViewById(R.id.et_pwd_confirm)).setText("secret1");
        regist.findViewById(R.id.tv_regist_regist).performClick();
        StandIns.await(regist::isFinishing);
        return regist;
    }

    /** Sends a Flutter method call to the home and returns the screen it starts. */
    public static Intent call(HomeFlutterActivity home, String name, Map<String, Object> args) throws Exception {
        send(home, name, args);
        return waitForStart(home);
    }

    /** Taps a function tile of the home: its "to_function" call with the tile's tag and name, as Flutter sends it. */
    public static void tile(HomeFlutterActivity home, String tag, String name) {
        send(home, "to_function", new java.util.HashMap<>(Map.of("info", new java.util.HashMap<>(Map.of("tag", tag, "name", name)))));
    }

    /** Hands the home a call on its method channel, as the Flutter side does (the answer is not kept). */
    public static void send(HomeFlutterActivity home, String name, Object args) {
        home.getFlutterEngine().getDartExecutor().send("com.flutter.mini", new MethodCall(name, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }
        });
    }

    /** The next screen of this app the activity starts (null if none within about 30 s). */
    public static Intent waitForStart(android.app.Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 1500 && (next == null || next.getComponent() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next != null && next.getComponent() != null ? next : null;
    }

    /** Lays the view (a window's root, or a list) out at a phone's size, 1080x2280. */
    public static void layOutAsPhone(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
    }

    /** Finger drags up the phone screen (1080x2280) until the view lies on it, as a user scrolls to it. */
    public static void scrollTo(android.app.Activity activity, android.view.View view) {
        android.view.View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        for (int i = 0; i < 10; i++) {
            layOutAsPhone(root);
            view.getLocationInWindow(at);
            if (at[1] + view.getHeight() <= 2280) {
                return;
            }
            long now = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 540, 1900, 0));
            for (int y = 1800; y >= 1000; y -= 100) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 2000 - y, android.view.MotionEvent.ACTION_MOVE, 540, y, 0));
            }
            // the finger rests before it lifts, so the page does not fling on
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 3000, android.view.MotionEvent.ACTION_MOVE, 540, 1000, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 3000, android.view.MotionEvent.ACTION_UP, 540, 1000, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A finger tap where the view shows on a phone screen (1080x2280): the room is laid out at that
     * size and the touch goes in at the window, so the view under the finger (maybe another) gets it.
     */
    public static void tap(android.app.Activity activity, android.view.View view) {
        android.view.View root = activity.getWindow().getDecorView();
        layOutAsPhone(root);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger tap at this point of the room laid out at a phone's size (1080x2280), whatever view lies there. */
    public static void tap(android.app.Activity activity, float x, float y) {
        android.view.View root = activity.getWindow().getDecorView();
        layOutAsPhone(root);
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
