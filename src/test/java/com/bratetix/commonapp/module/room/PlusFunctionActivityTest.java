/*
 * Drives the plus menu activity under Robolectric in two tests. Each test sets one field on the
 * shared user cache before building the activity, then clicks one menu row. The result is read
 * from two places: the intent the activity recorded as started, and the latest dialog Robolectric
 * tracked.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * "My room" in the + menu opens the user's own room through WatchLiveActivity; the live
 * entry asks an unverified user to verify first and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusFunctionActivityTest {

    @Test
    public void myRoomOpensOwnRoomThroughWatchLive() {
        // Set before the activity is built, so whichever step reads the cache, setup or the click,
        // sees this number; it must come back unchanged as the ROOMNUMBER extra.
        UserCache.getInstance().getCache().usernumber = "10086";
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        menu.findViewById(R.id.myroomLL).performClick();

        // This takes the intent the click recorded. If nothing was started it is null, and the
        // next line fails with a NullPointerException rather than an assertion.
        Intent watch = shadowOf(menu).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertEquals("10086", watch.getStringExtra("ROOMNUMBER"));
    }

    @Test
    public void liveEntryAsksUnverifiedUserToVerify() {
        // "0" is the value the test treats as unverified; any other value would not be expected to
        // raise the dialog.
        UserCache.getInstance().getCache().person_verify = "0";
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        menu.findViewById(R.id.liveLL).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PersonVerifyDialog && dialog.isShowing());
        // A null here shows the click only raised the dialog and started no activity alongside it.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
