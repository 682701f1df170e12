package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.getcode.VerifyCodeSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * U3: the six digits typed on the code page log in with the phone from the "data" extra; the
 * loaded user closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeActivityTest {
    private static final String PHONE = "13800000001";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(null);
        ApiConfig.baseUrl = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedCodeLogsInThePhoneAndClosesThePage() throws Exception {
        new VerifyCodeSender(RuntimeEnvironment.getApplication()).sendLoginCode(PHONE);
        for (int i = 0; i < 1000 && server.lastCode(PHONE) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(server.lastCode(PHONE));

        PhoneCodeActivity activity = Robolectric.buildActivity(PhoneCodeActivity.class,
                new Intent().putExtra("data", PHONE)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_view)).setText(server.lastCode(PHONE));

        StandIns.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(UserCache.getInstance().getCache().validUser());
    }
}
