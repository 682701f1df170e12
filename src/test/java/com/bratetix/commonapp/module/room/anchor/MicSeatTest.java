/*
 * Robolectric tests that walk the anchor through the app's own screens via SeedAnchor, go live,
 * and then use a relay socket as a second room member. Each test follows the same steps: log in,
 * open each started screen, pick the first tag, start the show, then send relay commands as the
 * viewer and read the replies back. The two helpers at the end drain the main looper before
 * reading view text, so relayed updates are drawn before any assert.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * In the seed anchor's voice room a viewer applies for a seat; the anchor sees him waiting and
 * takes him onto a seat, which both see through the room relay; when he leaves the seat it is free
 * again on both sides.
 */
@RunWith(RobolectricTestRunner.class)
public class MicSeatTest {

    @Test
    public void viewerAppliesTakesASeatAndLeavesIt() throws Exception {
        // logIn must run first: it starts the room relay and grants camera and audio permission
        // before the login screen.
        SeedAnchor.logIn();
        Activity plus = SeedAnchor.open(new Intent(RuntimeEnvironment.getApplication(), PlusFunctionActivity.class)
                .putExtra("STARTSHOWNOW", true).putExtra("MODE", 1));
        // next(plus) reads the intent the "+" screen started; open builds that activity and runs
        // RoomService's start command if the activity started it.
        Activity form = SeedAnchor.open(SeedAnchor.next(plus));
        SeedAnchor.pickFirstTag(form, R.id.tv_addtag);
        AudioPushActivity room = SeedAnchor.start(form, "Open mic");
        ViewGroup waiting = room.findViewById(R.id.micWaitUserRL);
        ViewGroup seats = room.findViewById(R.id.audioUserView);

        // The viewer joins room 800001 with userid and usernumber 10002; the try closes its socket
        // even when an assert fails.
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            viewer.send("{\"cmd\":\"applyMic\",\"usernumber\":\"10002\"}");
            // await re-runs the check, and shown idles the looper on each call, so the relayed
            // applyMic can reach the waiting list.
            StandIns.await(() -> shown(waiting).contains("Bob"));
            ((ViewGroup) waiting.getChildAt(0)).getChildAt(0).performClick();

            // micStatus can arrive several times; an earlier one may still show seat 1 empty, so
            // reads continue until index 1 is filled. Each read skips lines with other cmds and
            // has a 20 s socket timeout.
            JsonObject status = viewer.read("micStatus");
            while (status.getAsJsonArray("users").get(1).isJsonNull()) {
                status = viewer.read("micStatus");
            }
            assertEquals("10002", status.getAsJsonArray("users").get(1).getAsJsonObject().get("userid").getAsString());
            assertEquals(0, status.getAsJsonArray("waitusers").size());
            StandIns.await(() -> seatText(seats, 1).equals("Bob"));
            assertEquals("Bob", seatText(seats, 1));
            assertTrue(shown(waiting).isEmpty());

            viewer.send("{\"cmd\":\"sendMicDown\",\"usernumber\":\"10002\"}");
            // After sendMicDown, the very next micStatus must already show seat 1 empty.
            assertTrue(viewer.read("micStatus").getAsJsonArray("users").get(1).isJsonNull());
            StandIns.await(() -> !seatText(seats, 1).equals("Bob"));
            // The empty seat's label is audio_seat_empty formatted with the seat number, here 1.
            assertEquals(room.getString(R.string.audio_seat_empty, 1), seatText(seats, 1));
        }
    }

    /** In the video room, the anchor opens co-hosting from its tools menu and takes an applicant. */
    @Test
    public void anchorOpensCoHostingAndTakesAnApplicant() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        FullScreenPushActivity room = SeedAnchor.start(form, "Evening show");
        ViewGroup waiting = room.findViewById(R.id.micWaitUserRL);
        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            // This blocks until the relay has sent this viewer a micStatus, which happens before
            // co-hosting is opened from the menu.
            viewer.read("micStatus");
            SeedAnchor.click(room, R.id.iv_push_more);
            // The tools menu is the dialog shown last, after the iv_push_more click.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_link_mic).performClick();
            viewer.read("requestLinkMic");

            viewer.send("{\"cmd\":\"applyMic\",\"usernumber\":\"10002\"}");
            StandIns.await(() -> shown(waiting).contains("Bob"));
            ((ViewGroup) waiting.getChildAt(0)).getChildAt(0).performClick();
            // Taking the applicant must send sendUpMic naming his usernumber, 10002.
            JsonObject up = viewer.read("sendUpMic");
            assertEquals("10002", up.get("usernumber").getAsString());
            StandIns.await(() -> shown(waiting).isEmpty());
            assertTrue(shown(waiting).isEmpty());
        }
    }

    /**
     * A seat whose view is not yet added reads as "". For example, seat 1 with only one child
     * gives "" rather than an index error.
     */
    private static String seatText(ViewGroup seats, int seat) {
        SeedAnchor.idle();
        return seats.getChildCount() > seat ? ((TextView) seats.getChildAt(seat)).getText().toString() : "";
    }

    /**
     * Joins the text of every row in the list's first child; with no rows the result is "".
     */
    private static String shown(ViewGroup waiting) {
        SeedAnchor.idle();
        ViewGroup rows = (ViewGroup) waiting.getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
