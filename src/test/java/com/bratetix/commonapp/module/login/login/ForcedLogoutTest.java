/*
 * The test logs in through LoginActivity against the StandIns API and builds the home screen from
 * the intent that the login starts. It then logs the same account in again with a raw HTTP POST to
 * v5/users/login. A server call through UserActionHelper.loadUserList then has to start
 * LoginActivity again and leave the cached user invalid. Waiting is done by loops that sleep 20 ms
 * and idle the main Looper, so that answers arriving in the background can run their main-thread
 * work.
 */
package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A second login of the account (another device) ends the first session; the app's next call
 * gets 505, and the app returns to the login screen, which shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Test
    public void aSecondLoginEndsTheFirstSessionAndTheAppReturnsToLogin() throws Exception {
        StandIns.api();
        // Saving an empty UserCache means no user is logged in when the login screen starts.
        UserCache.getInstance().saveCache(new UserCache());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits at most 1000 × 20 ms, about 20 s, for loginShown, and stops early once it turns
        // true.
        for (int i = 0; i < 1000 && !App.getApp().getAppState().loginShown; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("demo123");
        // Ticks the agreement; with it unticked, the login tap only shows a toast.
        activity.findViewById(R.id.iv_clause_status).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        Intent home = null;
        // Polls for up to 1500 × 20 ms, about 30 s, for the screen that the login starts.
        for (int i = 0; i < 1500 && home == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(activity).getNextStartedActivity();
        }
        Robolectric.buildActivity(HomeFlutterActivity.class, home).setup();

        // The same account logs in on another device.
        HttpURLConnection other = (HttpURLConnection) new URL(StandIns.api().baseUrl() + "v5/users/login").openConnection();
        // setDoOutput makes HttpURLConnection send a request body, which turns the request into a
        // POST.
        other.setDoOutput(true);
        other.getOutputStream().write("mobile=13800000001&password=demo123".getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; 200 means the second login was accepted.
        assertEquals(200, other.getResponseCode());

        new UserActionHelper(RuntimeEnvironment.getApplication()).loadUserList();
        Intent back = null;
        for (int i = 0; i < 1500 && back == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Polls the application's shadow, which records activities started through the
            // application context.
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The cached user must be invalid too, not only the screen changed.
        assertFalse(UserCache.getInstance().getCache().validUser());
        // The message dialog belongs to the new login screen, so that screen is built from the
        // returned intent before the dialog is checked.
        Robolectric.buildActivity(LoginActivity.class, back).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
