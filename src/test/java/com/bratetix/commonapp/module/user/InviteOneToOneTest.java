/*
 * Logs in seed user 13800000001, builds an IdTypeChooseActivity to pass to inviteOneToOne, and
 * makes two invitations, checking the server's answer shown as a toast each time.
 */
package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.identy.IdTypeChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A one-to-one call invitation (v5/onetoone/invite) shows the server's answer: sent to
 * another user, refused to oneself.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteOneToOneTest {

    @Test
    public void invitationIsSentToAnotherUserOnly() throws Exception {
        StandIns.login("13800000001");
        IdTypeChooseActivity activity = Robolectric.buildActivity(IdTypeChooseActivity.class).setup().get();
        UserActionHelper helper = new UserActionHelper(RuntimeEnvironment.getApplication());

        helper.inviteOneToOne(activity, "10002", true);
        // The invitation runs asynchronously, so the test waits for any toast before reading its
        // text.
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("invitation sent", ShadowToast.getTextOfLatestToast());

        // Clearing the first toast keeps the next wait from being satisfied by it.
        ShadowToast.reset();
        // 10001 is the inviting user's own id, the refused case.
        helper.inviteOneToOne(activity, "10001", false);
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("no one to invite", ShadowToast.getTextOfLatestToast());
    }
}
