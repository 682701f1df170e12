/*
 * Tests the audio anchor screen, each with a freshly saved user whose cached user number doubles
 * as the room number. The first test joins a peer connection before the anchor, reads the anchor's
 * welcome from that peer, then reads the peer's lines until the volume command sent after a seek
 * bar change arrives. The second seeds ten guards over HTTP, opens the audience panel's guard tab,
 * and counts GuardListData events on EventBus to tell how many guard pages were answered before
 * and after a drag up the list's pull layout.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.api.ApiServer;

import java.io.BufferedReader;

/**
 * The voice-room anchor (a new saved user, on the shared room relay with a seed user) joins its audio room through RoomService; the mic volume set in the
 * volume popup reaches the other members of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushActivityTest {

    @Test
    public void micVolumeReachesTheRoom() throws Exception {
        String userid = SavedUser.newUser();
        String roomNumber = UserCache.getInstance().getCache().usernumber;
        SeedAnchor.Viewer peer = new SeedAnchor.Viewer(roomNumber, "10002", "800002", "Demo teacher");
        BufferedReader reader = peer.reader;
        // its welcome and the room's seats
        reader.readLine();
        reader.readLine();

        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = userid;
        // The service is created first so RoomService.getInstance() below returns it; the
        // activity's start request is only recorded by the shadow.
        Robolectric.buildService(RoomService.class).create();
        AudioPushActivity activity = Robolectric.buildActivity(AudioPushActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber).putExtra("ROOMINFO", roomInfo)).setup().get();
        // Robolectric records startService calls without delivering them, so the recorded Intent
        // is handed to onStartCommand by hand to make the service join.
        Intent started = shadowOf(activity).getNextStartedService();
        RoomService.getInstance().onStartCommand(started, 0, 0);
        // Idling the main looper runs the join's posted work, after which the anchor's welcome
        // reaches the peer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("welcome", JsonParser.parseString(reader.readLine()).getAsJsonObject().get("cmd").getAsString());

        activity.findViewById(R.id.iv_audiopush_micvolume).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        SeekBar seekBar = (SeekBar) popup.getContentView().findViewById(R.id.sb_mic_volume);
        seekBar.setProgress(60);
        // setProgress does not call onStopTrackingTouch, and the send is expected to follow it, so
        // the listener is called as a lifted finger would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        JsonObject line;
        // startPush lines are skipped, so the first other command must be the volume, carrying the
        // 60 set above.
        do {
            line = JsonParser.parseString(reader.readLine()).getAsJsonObject();
        } while (line.get("cmd").getAsString().equals("startPush"));
        assertEquals("sendMicVolume", line.get("cmd").getAsString());
        assertEquals(60, line.get("volume").getAsInt());
        peer.close();
    }

    /** The anchor's audience panel, its guard tab pulled up at its end, asks for the next page of guards (pages count from 1): none shows twice. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void guardTabPulledUpShowsNoGuardTwice() throws Exception {
        String userid = SavedUser.newUser();
        String roomNumber = UserCache.getInstance().getCache().usernumber;
        // ten fans (a page of the tab) guard the anchor
        ApiServer api = StandIns.api();
        for (int i = 0; i < 10; i++) {
            // 10000000 plus 0 to 89999998 gives 10000000 to 99999998, so each pass asks a code for
            // an eleven-digit 137 number.
            String mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
            FullScreenPullActivityTest.api("v5/users/code", "mobile=" + mobile);
            JsonObject fan = FullScreenPullActivityTest.api("v5/users/login", "mobile=" + mobile + "&code=" + api.lastCode(mobile));
            // 300 coins are credited first so the type 1 guard purchase has a balance to draw on.
            ApiServer.addBalance(fan.get("id").getAsString(), 300);
            FullScreenPullActivityTest.api("ajax/buy_guard.php", "guard_userid=" + userid + "&type=1&token=" + fan.get("token").getAsString());
        }
        StandIns.roomRelay();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = userid;
        Robolectric.buildService(RoomService.class).create();
        AudioPushActivity activity = Robolectric.buildActivity(AudioPushActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber).putExtra("ROOMINFO", roomInfo)).setup().get();
        // Registering after setup lets later counts be read against answers the panel and tab
        // trigger.
        EventBus.getDefault().register(this);
        SeedUser.tap(activity, activity.findViewById(R.id.tv_audiopush_online));
        SeedUser.tap(activity, activity.findViewById(R.id.tv_shouhulist));
        RecyclerView guards = activity.findViewById(R.id.rv_shouhulist);
        // the first page, asked for when the panel opened and again by the tab
        assertTrue(StandIns.await(() -> guardAnswers == 2 && guards.getAdapter().getItemCount() == 10));
        // the finger drags the guard list's pull layout up and lifts
        View root = activity.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        View pull = activity.findViewById(R.id.pullView_shouhu);
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        float x = at[0] + pull.getWidth() / 2f;
        float y = at[1] + pull.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves of 40 pixels, 20 ms apart, drag the finger 1200 pixels up over 600 ms; the
        // up at 700 ms lifts at that same offset.
        for (int step = 1; step <= 30; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, y - 1200, 0));
        // A third answer means the pulled list asked for one more page.
        assertTrue(StandIns.await(() -> guardAnswers == 3));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // The count staying 10 after that page shows it added no guard already listed.
        assertEquals(10, guards.getAdapter().getItemCount());
        // the tab still counts all the room's guards
        assertEquals("Guards (10)", ((TextView) activity.findViewById(R.id.tv_shouhulist)).getText().toString());
    }

    private volatile int guardAnswers;

    @Subscribe
    public void onGuards(GuardListData data) {
        guardAnswers++;
    }
}
