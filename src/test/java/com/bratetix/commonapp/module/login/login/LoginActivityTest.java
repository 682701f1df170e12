package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.phone_auth_login.PhoneAuthResultEvent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login form against the API stand-in. The seed user's mobile and password with the
 * agreement ticked log in and open the home page; a wrong password shows the server's message and
 * stays on the form; an unticked agreement sends nothing. A cancelled third-party sign-in
 * leaves the form, a successful one logs in; the same for the one-tap phone login. The help
 * page opens from the API server as HTML; the eye shows and hides the password. The forced logout is in ForcedLogoutTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Lets the answers still on their way arrive, so that no event is left queued past the test.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregisters the screen from EventBus, which outlives the test.
        controller.pause().stop().destroy();
    }

    private LoginActivity showLogin() throws Exception {
        StandIns.api();
        // No saved user: the app starts on the login form.
        UserCache.getInstance().saveCache(new UserCache());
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

    private static Intent waitForNextActivity(LoginActivity activity, int tries) throws Exception {
        Intent next = null;
        for (int i = 0; i < tries && next == null; i++) {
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

        Intent next = waitForNextActivity(activity, 1500);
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

    @Test
    public void cancelledThirdPartySignInStaysAndASuccessfulOneLogsIn() throws Exception {
        LoginActivity activity = showLogin();
        activity.findViewById(R.id.iv_clause_status).performClick();
        // Alipay: the auth string comes from v5/ali/authinfo; the sign-in SDK stand-in then cancels.
        activity.findViewById(R.id.aliLL).performClick();
        assertNull(waitForNextActivity(activity, 100));
        assertFalse(activity.isFinishing());

        SdkLoginData signedIn = new SdkLoginData();
        signedIn.sdk_status = 2;
        signedIn.sdk_platform = 6;
        signedIn.aliuserid = "2088" + System.nanoTime();
        signedIn.aliauthcode = "code1";
        EventBus.getDefault().post(signedIn);
        Intent next = waitForNextActivity(activity, 1500);
        assertEquals(HomeFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCache.getInstance().getCache().validUser());
    }

    @Test
    public void cancelledPhoneLoginShowsWhyAndASuccessfulOneLogsIn() throws Exception {
        LoginActivity activity = showLogin();
        activity.goPhoneNumberLogin(null);
        for (int i = 0; i < 1500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("phone number sign-in failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PhoneAuthResultEvent checked = new PhoneAuthResultEvent();
        checked.result = "success";
        checked.token = "137" + (System.currentTimeMillis() % 100000000);
        EventBus.getDefault().post(checked);
        Intent next = waitForNextActivity(activity, 1500);
        assertEquals(HomeFlutterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The password starts hidden; a finger on the eye shows it, a second tap hides it again. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void eyeShowsAndHidesThePassword() throws Exception {
        LoginActivity activity = showLogin();
        EditText pwd = activity.findViewById(R.id.et_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        SeedUser.tap(activity, activity.findViewById(R.id.iv_pwd_see));
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        SeedUser.tap(activity, activity.findViewById(R.id.iv_pwd_see));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void helpPageOpensAsHtml() throws Exception {
        LoginActivity activity = showLogin();
        activity.findViewById(R.id.tv_clause).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("URL");
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h3>Help</h3>"));
    }

    /** Each clause of the agreement line opens its own page: the terms on "Terms", the privacy policy up to the line's last letter. */
    @Test
    public void agreementLineWordsOpenTheirPages() throws Exception {
        LoginActivity activity = showLogin();
        android.text.Spanned line = (android.text.Spanned) ((android.widget.TextView) activity.findViewById(R.id.tv_clause_all)).getText();
        for (String word : new String[]{"Terms", "Privacy"}) {
            int at = word.equals("Terms") ? line.toString().indexOf(word) : line.length() - 1;
            android.text.style.ClickableSpan[] spans = line.getSpans(at, at, android.text.style.ClickableSpan.class);
            assertEquals(word, 1, spans.length);
            spans[0].onClick(null);
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("TITLE").startsWith(word));
        }
    }
}
