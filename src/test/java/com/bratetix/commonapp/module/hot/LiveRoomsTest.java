package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A show another user starts (start_show as the start form posts it) is a row of the native home's hot list
 * while it is live, and the row opens its live room; the user's own voice row opens its room too; once the show
 * is stopped the list no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    @Test
    public void startedShowIsListedAndOpensUntilItStops() throws Exception {
        HotPageTest.signIn();
        RouteRegistry.registerAll();
        String star = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000004&password=demo123").get("token").getAsString();
        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&showtitle=Star+night&live_mode=normal&showercateid=1&token=" + star);

        YanYiActivity home = openHome();
        RecyclerView list = hotList(home, 3);
        row(list, 2).performClick();
        RoomInfo room = roomOpened(home);
        assertEquals("800004", room.roomnumber);
        assertEquals("Star night", room.showtitle);
        row(list, 1).performClick();
        assertEquals("800001", roomOpened(home).roomnumber);

        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=stop_show&token=" + star);
        hotList(openHome(), 2);
    }

    private static YanYiActivity openHome() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.of("MAINBACTIVITY").start(start, null);
        return Robolectric.buildActivity(YanYiActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** The home's hot list once it holds count rows. */
    private static RecyclerView hotList(YanYiActivity home, int count) throws Exception {
        HotFragment2 hot = (HotFragment2) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        HotPageTest.await(() -> hot.hotRecyclerView.getAdapter() != null && hot.hotRecyclerView.getAdapter().getItemCount() == count);
        return hot.hotRecyclerView;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The live room that the home's next start opens: WatchLiveActivity on to the viewer, with the room's info. */
    private static RoomInfo roomOpened(YanYiActivity home) throws Exception {
        Intent watch = SeedUser.waitForStart(home);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        Intent viewer = watch.hasExtra("ROOMINFO") ? watch : SeedUser.waitForStart(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        RoomInfo room = (RoomInfo) viewer.getSerializableExtra("ROOMINFO");
        assertTrue(room.isLiving());
        return room;
    }
}
