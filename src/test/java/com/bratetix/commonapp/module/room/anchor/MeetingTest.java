/*
 * Runs create, invite and join as one flow against the seed user's room 800001. The code that the
 * create screen fills in after the server answers is read back as that room's password. It is
 * reused twice: first with a leading "0" so that it no longer matches, then as issued. The menu
 * activity stays open throughout and starts both the create screen and the join screen.
 */
package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.meeting.MeetingFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The seed user creates a meeting (the server answers its code); entering that code joins
 * the meeting's room, a wrong code does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @Test
    public void meetingCodeJoinsTheMeeting() throws Exception {
        SeedAnchor.logIn();
        Activity menu = SeedAnchor.open(new Intent(RuntimeEnvironment.getApplication(), MeetingFunctionActivity.class));
        SeedAnchor.click(menu, R.id.ll_meeting_create);
        Activity create = SeedAnchor.open(SeedAnchor.next(menu));
        ((EditText) create.findViewById(R.id.et_name)).setText("Standup");
        SeedAnchor.click(create, R.id.tv_next);
        EditText codeView = create.findViewById(R.id.et_code);
        // The code arrives after a server round trip, so the test polls until the field is
        // non-empty before reading it.
        StandIns.await(() -> codeView.getText().length() > 0);
        String code = codeView.getText().toString();
        // The meeting code must equal the pwd field of the host's room on the server, which ties
        // the meeting to that room.
        assertEquals(code, SeedAnchor.room("800001").get("pwd").getAsString());

        // the host invites a friend: the friend picked shows as picked, and the invite goes out
        SeedAnchor.click(create, R.id.tv_invite);
        Activity invite = SeedAnchor.open(SeedAnchor.next(create));
        androidx.recyclerview.widget.RecyclerView friends = invite.findViewById(R.id.rv_list);
        StandIns.await(() -> {
            // Idling inside the poll lets posted main-looper work, such as binding the friend
            // list, run between checks.
            SeedAnchor.idle();
            return friends.getChildCount() > 0;
        });
        android.widget.ImageView check = friends.getChildAt(0).findViewById(R.id.iv_check);
        // The drawable state is captured before the click and compared by reference afterwards, so
        // only a change of drawable counts as picked.
        android.graphics.drawable.Drawable.ConstantState unpicked = check.getDrawable().getCurrent().getConstantState();
        friends.getChildAt(0).performClick();
        SeedAnchor.idle();
        // The check view is looked up again after idling, so it reflects the row as it is now
        // shown.
        check = friends.getChildAt(0).findViewById(R.id.iv_check);
        assertTrue(check.isSelected() && check.getDrawable().getCurrent().getConstantState() != unpicked);
        SeedAnchor.click(invite, R.id.rightRL);
        StandIns.await(invite::isFinishing);
        assertTrue(invite.isFinishing());

        SeedAnchor.click(menu, R.id.ll_meeting_into);
        Activity into = SeedAnchor.open(SeedAnchor.next(menu));
        ((EditText) into.findViewById(R.id.et_code)).setText("0" + code);
        SeedAnchor.click(into, R.id.tv_submit);
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        // Only checks that the refusal toast has some text, not what it says.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        ((EditText) into.findViewById(R.id.et_code)).setText(code);
        SeedAnchor.click(into, R.id.tv_submit);
        // With the right code the join screen starts the room viewer for the host's room number.
        Intent room = SeedAnchor.next(into);
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("800001", room.getStringExtra("ROOMNUMBER"));
    }
}
