/*
 * Logs a seed user in, opens the family list from the Flutter home through the router, and checks
 * the second row's name. It then subscribes to EventBus and records ClanManager's detail and
 * join/quit results in posted. Refused actions show a toast instead of posting, so posted stays at
 * three entries while the toast texts are checked.
 */
package com.bratetix.commonapp.module.clan;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailStatus;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.router.clan.ClanManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The family list (route JIAZULISTACTIVITY, the personal page's "clan" tile) shows the
 * seed's families; ClanManager loads one's detail, joins it and quits it; joining a second family
 * or quitting one you are not in shows the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanJoinTest {
    /**
     * Holds, in arrival order, the detail name and "clanid success" strings; the assertions
     * compare against its exact contents.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onDetail(JiaZuDetailStatus status) {
        posted.add(status.detail.name);
    }

    @Subscribe
    public void onJoinOrQuit(JoinExitStatus status) {
        posted.add(status.clanid + " " + status.success);
    }

    @Test
    public void familyListedJoinedAndQuit() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        ActivityRouter.of("JIAZULISTACTIVITY").start(home, new Intent().putExtra("TITLE", "Families"));
        JiaZuListActivity activity = Robolectric.buildActivity(JiaZuListActivity.class, SeedUser.waitForStart(home)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits for at least two rows, because the row at index 1 is read below.
        StandIns.await(() -> list.getAdapter().getItemCount() >= 2);
        // Measured and laid out so the adapter's rows become child views that getChildAt can
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Film crew", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Registered only after the list has loaded, so posted records just the ClanManager calls
        // below.
        EventBus.getDefault().register(this);
        try {
            ClanManager manager = new ClanManager(activity.getApplication());
            manager.loadClanDetail(activity, "2");
            // Each await waits for posted to grow by one before the next call, so the join comes
            // after the detail has arrived.
            StandIns.await(() -> posted.size() == 1);
            manager.applyJoinClan(activity, "2");
            StandIns.await(() -> posted.size() == 2);
            assertEquals(List.of("Film crew", "2 true"), posted);

            // A second join while in family 2 is refused with a toast and adds nothing to posted.
            manager.applyJoinClan(activity, "1");
            assertEquals("you are in a family already", toast());
            manager.applyQuitClan(activity, "2");
            StandIns.await(() -> posted.size() == 3);
            // Quitting family 2 a second time is refused by toast; the size check after it
            // confirms that no post was added.
            manager.applyQuitClan(activity, "2");
            assertEquals("you are not in this family", toast());
            assertEquals(3, posted.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static String toast() throws Exception {
        // Clears earlier toasts so the await below only sees a toast shown after this point.
        ShadowToast.reset();
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
