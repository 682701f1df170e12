package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.meeting.MeetingIntoAcitivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * A second user enters the seed anchor's meeting by its code; the meeting room shows its seat
 * grid (MeetingUserView), and when the anchor seats him, through the relay, his name is on a seat;
 * another member the anchor seats shows on a seat of his own.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingGridTest {
    private SeedAnchor.Viewer anchor;
    private SeedAnchor.Viewer star;

    @After
    public void tearDown() throws Exception {
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
        anchor.close();
        if (star != null) {
            star.close();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void meetingGridShowsTheSeatedUser() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        String anchorToken = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        String code = FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&room_type=meeting&showtitle=Standup&token=" + anchorToken).get("roompwd").getAsString();
        anchor = new SeedAnchor.Viewer("800001", "10001", "800001", "Demo user");

        SeedUser.logIn("13800000002");
        Activity into = Robolectric.buildActivity(MeetingIntoAcitivity.class).setup().get();
        ((EditText) into.findViewById(R.id.et_code)).setText(code);
        into.findViewById(R.id.tv_submit).performClick();
        Intent watch = SeedUser.waitForStart(into);
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(com.bratetix.commonapp.module.room.WatchLiveActivity.class, watch).setup().get());
        ViewGroup grid = room.findViewById(R.id.mettingUsersView);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // the viewer is in the room on the relay
        while (!anchor.read("welcome").toString().contains("\"userid\":\"10002\"")) {
        }
        anchor.send("{\"cmd\":\"sendUpMic\",\"userid\":\"10002\"}");
        String name = room.userCache.nickname;
        StandIns.await(() -> shows(grid, name));
        assertTrue(shows(grid, name));

        // another member seated by the anchor shows on his own seat next to the viewer's
        star = new SeedAnchor.Viewer("800001", "10004", "800004", "Demo star");
        while (!anchor.read("welcome").toString().contains("\"userid\":\"10004\"")) {
        }
        anchor.send("{\"cmd\":\"sendUpMic\",\"userid\":\"10004\"}");
        StandIns.await(() -> shows(grid, "Demo star"));
        assertTrue(shows(grid, "Demo star"));
        assertTrue(shows(grid, name));
        // at phone size the grid leaves the meeting's own buttons free: the room intro opens where it shows
        SeedUser.tap(room, room.findViewById(R.id.iv_profile));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RoomNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        // and the side icons down the right edge (fan group, lottery, shop) lie beside the seats, not under them
        assertTrue(grid.getRight() <= room.findViewById(R.id.iv_fansgroup).getLeft());
        // The chat input closes at a finger on the room beside the seats
        SeedUser.tap(room, room.findViewById(R.id.iv_bottom_edit));
        assertEquals(View.VISIBLE, room.findViewById(R.id.roomEditView).getVisibility());
        SeedUser.tap(room, 1020, 1450);
        assertEquals(View.GONE, room.findViewById(R.id.roomEditView).getVisibility());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
