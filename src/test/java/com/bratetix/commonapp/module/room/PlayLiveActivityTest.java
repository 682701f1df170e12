package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * For a call payload (extraMap) the launch pad, after fetching the own room's info (a new saved
 * user's) from the server, opens the call-answer screen. (The video anchor room runs through
 * it in FullScreenPushActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {
    @Rule
    public final TestRule user = SavedUser.each();

    @Test
    public void callPayloadOpensCallAnswerScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PlayLiveActivity activity = Robolectric.buildActivity(PlayLiveActivity.class,
                new Intent().putExtra("extraMap", "{\"userid\":\"10002\",\"is_voice\":\"1\",\"money\":\"5\"}")).setup().get();
        Intent next = SeedUser.waitForStart(activity);
        assertTrue(StandIns.await(activity::isFinishing));
        assertEquals(OtoReceiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("USERID"));
        assertTrue(next.getBooleanExtra("ONLYVOICE", false));
        assertEquals("5", next.getStringExtra("PRICE"));
    }
}
