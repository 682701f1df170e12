package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueRankActivity;
import com.bratetix.commonapp.module.xuanjue.XuanJueDetailActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The seed studio's casting act is in progress (by its dates), and the seed star applied for it; a viewer
 * goes from the act's detail into the act room, whose rank entry opens the act's rank and which the history
 * lists as a casting; he opens the candidates panel and votes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class XuanJueRoomTest {

    @After
    public void tearDown() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
    }

    @Test
    public void viewerVotesForACandidateInTheActRoom() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        // the seed studio's audition "1" is in progress; the seed star applied for it
        String actId = "1";
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        Intent detail = SeedUser.call(home, "act_detail", Map.of("act_id", actId));
        XuanJueDetailActivity act = Robolectric.buildActivity(XuanJueDetailActivity.class, detail).setup().get();
        TextView submit = act.findViewById(R.id.tv_submit);
        StandIns.await(() -> "活动进行中".contentEquals(submit.getText()));
        submit.performClick();
        Intent watch = SeedUser.waitForStart(act);
        assertEquals(1, watch.getIntExtra("ACTMODE", 0));
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        assertEquals(actId, room.roomInfo.act_id);
        // A casting room's rank entry opens the audition's rank; the room is in the history's cast list
        SeedUser.tap(room, room.findViewById(R.id.pointLL));
        assertEquals(XuanJueRankActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        SeedUser.send(home, "get_history_from_app", null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(String.valueOf(home.getFlutterEngine().getDartExecutor().events("com.flutter.mini/home")).contains("id=" + actId + "}]"));

        TextView pull = room.findViewById(R.id.xuanJueListView).findViewById(R.id.pull);
        TextView push = room.findViewById(R.id.xuanJueListView).findViewById(R.id.push);
        // closed, the panel only offers to show the candidates; open, to hide them
        assertEquals(room.getString(R.string.xuanjue_list_show) + " " + View.INVISIBLE, pull.getText() + " " + push.getVisibility());
        pull.performClick();
        assertEquals(room.getString(R.string.xuanjue_list_hide) + " " + View.VISIBLE, push.getText() + " " + push.getVisibility());
        RecyclerView list = room.findViewById(R.id.xuanJueListView).findViewById(R.id.rv_list);
        StandIns.await(() -> list.getChildCount() == 1);
        assertEquals("Demo star", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_tou).performClick();
        // The counted vote reloads the panel, which shows the candidate's votes.
        StandIns.await(() -> list.getChildCount() == 1 && "1".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_fannum)).getText()));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fannum)).getText().toString());
        assertEquals("1票", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_num)).getText().toString());
        // The toast says what the server counted
        assertTrue(StandIns.await(() -> "Voted for Demo star: 1 votes".equals(ShadowToast.getTextOfLatestToast())));
    }
}
