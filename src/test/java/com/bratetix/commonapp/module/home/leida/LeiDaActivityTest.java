package com.bratetix.commonapp.module.home.leida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.HotPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * The radar tells how many users it will greet (the count comes with the logged-in user's texts);
 * confirming it greets them (v5/immsg/sayHi) and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeiDaActivityTest {

    @Test
    public void confirmSaysHi() throws Exception {
        HotPageTest.signIn();
        // the login goes on to load the user (v5/users), whose texts the app keeps
        HotPageTest.await(() -> !"0".equals(TxtCache.getCache(RuntimeEnvironment.getApplication()).say_hi_num));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LeiDaActivity.start(from, null);
        LeiDaActivity radar = Robolectric.buildActivity(LeiDaActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Say hi to 4 people", ((TextView) radar.findViewById(R.id.tv_user_tip)).getText().toString());
        ApiServer api = StandIns.api();
        radar.findViewById(R.id.tv_confirm).performClick();

        assertTrue(radar.isFinishing());
        HotPageTest.await(() -> api.stored("v5/immsg/sayHi").stream().filter(hi -> "10001".equals(hi.get("from").getAsString())).count() == 4);
    }
}
