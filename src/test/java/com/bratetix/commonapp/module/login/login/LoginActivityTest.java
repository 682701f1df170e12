package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * U1: the login form against the API stand-in. The seed user's mobile and password with the
 * agreement ticked log in and open the home page; a wrong password shows the server's message and
 * stays on the form; an unticked agreement sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void tearDown() {
        // Unregisters the screen from EventBus, which outlives the test.
        controller.pause().stop().destroy();
    }

    private LoginActivity showLogin() throws Exception {
        StandIns.api();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        for (int i = 0; i < 1000 && !App.getApp().getAppState().loginShown; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
    }

    private static Intent waitForNextActivity(LoginActivity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void seedUserLogsInAndOpensHome() throws Exception {
        LoginActivity activity = showLogin();
        type(activity, "13800000001", "demo123");
        activity.findViewById(R.id.iv_clause_status).performClick();
        activity.findViewById(R.id.tv_login).performClick();

        Intent next = waitForNextActivity(activity);
        assertNotNull(next);
        assertEquals(HomeFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCache.getInstance().getCache().validUser());
        assertEquals("10001", UserCache.getInstance().getCache().userid);
    }

    @Test
    public void wrongPasswordOrUntickedAgreementStaysOnTheForm() throws Exception {
        LoginActivity activity = showLogin();
        type(activity, "13800000001", "wrong");
        activity.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Login_txt_agree_tip), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_clause_status).performClick();
        ShadowToast.reset();
        activity.findViewById(R.id.tv_login).performClick();
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
