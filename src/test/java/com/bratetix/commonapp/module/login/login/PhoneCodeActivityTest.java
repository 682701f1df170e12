/*
 * Gets a login code from the API server for a fresh phone number, then checks that typing it on
 * the code page logs the user in. A second test reaches the same page through the login screen's
 * register form and taps its resend link. Both tests read codes back with server.lastCode(phone)
 * and compare them. The login result is read from the shared UserCache singleton.
 */
package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.api.ApiServer;

/**
 * The six digits typed on the code page log in with the phone from the "data" extra; the
 * loaded user closes the page. At a phone's size the "Get code" link under the code boxes sends a new code.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeActivityTest {
    @Test
    public void typedCodeLogsInThePhoneAndClosesThePage() throws Exception {
        ApiServer server = StandIns.api();
        // The number stays unique across runs. For example, if millis % 100000000 is 12345678, the
        // phone is "13912345678".
        String phone = "139" + (System.currentTimeMillis() % 100000000);
        new VerifyCodeSender(RuntimeEnvironment.getApplication()).sendLoginCode(phone);
        // Polls at most 1000 times at 20 ms, about 20 s, until the server has recorded a code for
        // this phone.
        for (int i = 0; i < 1000 && server.lastCode(phone) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(server.lastCode(phone));

        // setup() drives the activity through create, start and resume, so its views exist before
        // the code is typed.
        PhoneCodeActivity activity = Robolectric.buildActivity(PhoneCodeActivity.class,
                new Intent().putExtra("data", phone)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_view)).setText(server.lastCode(phone));

        // The wait's own result is ignored here, so the assertion below is what fails the test on
        // a timeout.
        StandIns.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        // Logging in leaves a valid user in the cache.
        assertTrue(UserCache.getInstance().getCache().validUser());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void resendLinkUnderTheCodeBoxesSendsANewCode() throws Exception {
        ApiServer server = StandIns.api();
        String phone = "138" + (System.currentTimeMillis() % 100000000);
        // Starts the login screen from a cached user that is not marked valid.
        UserCache.getInstance().getCache().isValied = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicks tv_change_regist, types the phone into et_mobile_regist, clicks iv_clause_status,
        // then clicks tv_sendcode. The phone is typed before the send so the code goes to this
        // number.
        login.findViewById(R.id.tv_change_regist).performClick();
        ((EditText) login.findViewById(R.id.et_mobile_regist)).setText(phone);
        login.findViewById(R.id.iv_clause_status).performClick();
        login.findViewById(R.id.tv_sendcode).performClick();
        // The page is built from the intent the login screen started, so it carries the extras the
        // login screen put in it.
        PhoneCodeActivity page = Robolectric.buildActivity(PhoneCodeActivity.class, SeedUser.waitForStart(login)).setup().get();
        String sent = server.lastCode(phone);
        assertNotNull(sent);

        SeedUser.tap(page, page.findViewById(R.id.tv_resend));
        // A new code must replace the first one. Here the wait's result is itself asserted.
        assertTrue(StandIns.await(() -> !sent.equals(server.lastCode(phone))));
    }
}
