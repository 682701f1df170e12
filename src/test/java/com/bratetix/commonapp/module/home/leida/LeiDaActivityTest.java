package com.bratetix.commonapp.module.home.leida;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.hot.HotPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * U15: confirming the radar greets the other users (v5/immsg/sayHi) and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeiDaActivityTest {

    @Test
    public void confirmSaysHi() throws Exception {
        HotPageTest.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LeiDaActivity.start(from, null);
        LeiDaActivity radar = Robolectric.buildActivity(LeiDaActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ApiServer api = StandIns.api();
        radar.findViewById(R.id.tv_confirm).performClick();

        assertTrue(radar.isFinishing());
        HotPageTest.await(() -> api.stored("v5/immsg/sayHi").stream()
                .anyMatch(hi -> "10001".equals(hi.get("from").getAsString()) && "10002".equals(hi.get("to").getAsString())));
    }
}
