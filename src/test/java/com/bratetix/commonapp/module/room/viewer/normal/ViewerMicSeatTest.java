/*
 * Tests voice-seat flows seen by a viewer. setUp logs in the seed anchor, starts a voice show and
 * connects the anchor to the relay as the shared anchor field. Most tests open the room as the
 * second seed user through openVoiceRoom, then drive the viewer's views and dialogs. Meanwhile
 * they send anchor commands and read the relay's replies on the anchor's connection, checking both
 * sides of each seat change. The confirm and seatText helpers keep dialog taps and seat reads
 * uniform across tests.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicUserDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * From the viewer's side: the seed anchor (10001) is live in a voice show; the second seed user
 * opens the room, taps a seat and applies, the anchor seats him and later removes him; an invite
 * from the anchor, accepted in its dialog, seats him too. Each change reaches both through the relay.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerMicSeatTest {
    /**
     * The anchor's relay connection for room 800001, created in setUp and closed in tearDown.
     * Every test sends and reads on it.
     */
    private SeedAnchor.Viewer anchor;

    @Before
    public void setUp() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        String anchorToken = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        // live_mode=voice makes this a voice show, so the room shows the audio seat view.
        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&showtitle=Night+talk&live_mode=voice&token=" + anchorToken);
        // Arguments are room 800001, userid 10001, usernumber 800001 and the nickname.
        anchor = new SeedAnchor.Viewer("800001", "10001", "800001", "Demo user");
    }

    @After
    public void tearDown() throws Exception {
        // leaveRoom is only called while the service is running.
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
        anchor.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void viewerAppliesIsSeatedAndRemoved() throws Exception {
        FullScreenPullActivity room = openVoiceRoom();
        AudioAUserView seats = room.findViewById(R.id.audioUserView);
        // Seat 0 is the host seat, so more than one child means seat 1 exists to tap.
        StandIns.await(() -> seats.getChildCount() > 1);
        // the host seat is the anchor's
        assertEquals("Demo user", seatText(seats, 0));
        // the seat is tapped where it shows on a phone
        SeedUser.tap(room, seats.getChildAt(1));
        // The application reaches the anchor as applyMic carrying the viewer's usernumber.
        confirm();
        assertEquals(room.userCache.usernumber, anchor.read("applyMic").get("usernumber").getAsString());

        // 10002 is the second seed user, the viewer who applied.
        anchor.send("{\"cmd\":\"sendUpMic\",\"userid\":\"10002\"}");
        String name = room.userCache.nickname;
        StandIns.await(() -> seatText(seats, 1).equals(name));
        assertEquals(name, seatText(seats, 1));
        // Seating is checked twice: by the nickname shown on seat 1 and by the view's own flag.
        assertTrue(seats.isSelfOnMic());

        anchor.send("{\"cmd\":\"removeUserMic\",\"userid\":\"10002\"}");
        StandIns.await(() -> !seats.isSelfOnMic());
        // The emptied seat shows the empty label formatted with its index, here 1.
        assertEquals(room.getString(R.string.audio_seat_empty, 1), seatText(seats, 1));
    }

    @Test
    public void viewerAcceptsTheAnchorsInvite() throws Exception {
        FullScreenPullActivity room = openVoiceRoom();
        AudioAUserView seats = room.findViewById(R.id.audioUserView);
        // The loop body is empty on purpose: it reads welcomes until one names userid 10002, so
        // the invite is sent only once the viewer is on the relay.
        while (!anchor.read("welcome").toString().contains("\"userid\":\"10002\"")) {
        }
        // The invite names the anchor's number and nickname as its sender.
        anchor.send("{\"cmd\":\"inviteToMic\",\"fromnumber\":\"800001\",\"fromname\":\"Demo user\",\"userid\":\"10002\"}");
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof MicConfirmDialog);
        assertEquals(room.getString(R.string.audioroom_shangmai_invite_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_tip)).getText().toString());
        confirm();
        JsonObject status;
        // In micStatus, users[i] is seat i and is JSON null while the seat is empty. Statuses are
        // read until seat 1 is filled.
        do {
            status = anchor.read("micStatus");
        } while (status.getAsJsonArray("users").get(1).isJsonNull());
        assertEquals("10002", status.getAsJsonArray("users").get(1).getAsJsonObject().get("userid").getAsString());
        StandIns.await(seats::isSelfOnMic);
        // The view's own index, 1, matches the relay's users[1].
        assertEquals(1, seats.getSelfIndex());
    }

    /** The anchor opens co-hosting: the viewer applies in its dialog. */
    @Test
    public void viewerAppliesWhenTheAnchorOpensCoHosting() throws Exception {
        FullScreenPullActivity room = openVoiceRoom();
        while (!anchor.read("welcome").toString().contains("\"userid\":\"10002\"")) {
        }
        // requestLinkMic brings up LianMaiApplyDialog, whose OK sends applyMic directly, without
        // MicConfirmDialog.
        anchor.send("{\"cmd\":\"requestLinkMic\"}");
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof LianMaiApplyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_ok).performClick();
        assertEquals(room.userCache.usernumber, anchor.read("applyMic").get("usernumber").getAsString());
    }

    /** In a video show the anchor seats the applicant: he gets the Disconnect label, and his finger on it frees his seat. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void seatedViewerOfAVideoShowDisconnectsByTheLabel() throws Exception {
        String anchorToken = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        // This start_show has no live_mode, so the room opens as a video show.
        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&showtitle=Evening+show&token=" + anchorToken);
        // Map.of is immutable, so its entries are copied into a HashMap before being passed on.
        Intent watch = SeedUser.call(SeedUser.logIn("13800000002"), "intoRoom", new HashMap<>(Map.of("roomnumber", "800001")));
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(com.bratetix.commonapp.module.room.WatchLiveActivity.class, watch).setup().get());
        while (!anchor.read("welcome").toString().contains("\"userid\":\"10002\"")) {
        }
        anchor.send("{\"cmd\":\"requestLinkMic\"}");
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof LianMaiApplyDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_ok).performClick();
        // The applyMic is consumed so the next read finds the later sendMicDown.
        anchor.read("applyMic");
        anchor.send("{\"cmd\":\"sendUpMic\",\"userid\":\"10002\"}");
        View label = room.findViewById(R.id.tv_duankai);
        assertTrue(StandIns.await(() -> label.getVisibility() == View.VISIBLE));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("push_video_add 值异常"));

        SeedUser.tap(room, label);
        // The relay reports the freed viewer by his usernumber, 800002.
        assertEquals("800002", anchor.read("sendMicDown").get("usernumber").getAsString());
        // The micStatus sent after the disconnect shows seat 1 empty again.
        assertTrue(anchor.read("micStatus").getAsJsonArray("users").get(1).isJsonNull());
        assertTrue(StandIns.await(() -> label.getVisibility() != View.VISIBLE));
    }

    /** A locked seat takes no application; an admin of the room unlocks it. */
    @Test
    public void lockedSeatTakesNoApplicationAndAnAdminUnlocksIt() throws Exception {
        FullScreenPullActivity room = openVoiceRoom();
        AudioAUserView seats = room.findViewById(R.id.audioUserView);
        // The seat is given as the string "2", the same key isSeatLocked takes.
        anchor.send("{\"cmd\":\"lockMic\",\"seat\":\"2\"}");
        // Needing at least three children makes sure seat 2 exists before it is checked and
        // clicked.
        StandIns.await(() -> seats.getChildCount() > 2 && seats.isSeatLocked("2"));
        assertEquals(room.getString(R.string.audio_seat_locked, 2), seatText(seats, 2));
        seats.getChildAt(2).performClick();
        // Idling the main looper lets any dialog the click posted appear before the check that
        // none is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        anchor.send("{\"cmd\":\"setAdmin\",\"roomnumber\":\"800001\",\"userid\":\"10002\"}");
        // Admin rights arrive asynchronously, so every poll clicks the seat again until the admin
        // dialog opens.
        StandIns.await(() -> {
            seats.getChildAt(2).performClick();
            return ShadowDialog.getLatestDialog() instanceof MicUserDialog;
        });
        // From the admin dialog, this button unlocks the locked seat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mic_lock).performClick();
        JsonObject status;
        // micStatus holds one status string per seat; seat 2's entry turns empty once it is
        // unlocked.
        do {
            status = anchor.read("micStatus");
        } while (!status.getAsJsonArray("status").get(2).getAsString().isEmpty());
        StandIns.await(() -> !seats.isSeatLocked("2"));
        assertEquals(room.getString(R.string.audio_seat_empty, 2), seatText(seats, 2));
    }

    private FullScreenPullActivity openVoiceRoom() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        Map<String, Object> args = new HashMap<>();
        args.put("roomnumber", "800001");
        Intent watch = SeedUser.call(home, "intoRoom", args);
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(com.bratetix.commonapp.module.room.WatchLiveActivity.class, watch).setup().get());
        // The audio seat view is expected visible because setUp started a voice show.
        assertEquals(View.VISIBLE, room.findViewById(R.id.audioUserView).getVisibility());
        return room;
    }

    private static void confirm() throws Exception {
        // The check for isShowing skips an earlier dialog that may still be the latest but is
        // already closed.
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof MicConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_mic_ok).performClick();
        // Idling the main looper runs the work the OK click posted before the caller reads the
        // relay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String seatText(AudioAUserView seats, int seat) {
        // Returns "" for a seat not yet added, so await predicates can poll before it exists. For
        // example, with 2 children, seat 2 gives "".
        return seats.getChildCount() > seat ? ((TextView) seats.getChildAt(seat)).getText().toString() : "";
    }

}
