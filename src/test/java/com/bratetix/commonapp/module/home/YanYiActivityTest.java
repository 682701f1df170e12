package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.HotPageTest;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The native home shows the unread message count on its badge, "99+" above 99, none at 0.
 * The bottom bar's "more" after its start-now plus.
 * On a phone the home's pages (below its one top bar) and its hot page have room above the bottom bar.
 * With location allowed, the home (route MAINBACTIVITY) sends the city it is in (v5/person/setCity).
 */
@RunWith(RobolectricTestRunner.class)
public class YanYiActivityTest {

    @Test
    public void unreadBadge() {
        UserCache.getInstance().getCache().token = "tk1";
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.tv_msg_count);

        TotalUnReadData data = new TotalUnReadData();
        data.unread = 150;
        EventBus.getDefault().post(data);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        data.unread = 0;
        EventBus.getDefault().post(data);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    /** The bottom bar's "more" opens the plus menu, also after its start-now plus was tapped. */
    @Test
    public void morePlusOpensThePlusMenuAfterTheLivePlus() {
        RouteRegistry.registerAll();
        UserCache.getInstance().getCache().token = "tk1";
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class).setup().get();
        home.findViewById(R.id.iv_plus_live).performClick();
        assertEquals(true, shadowOf(home).getNextStartedActivity().getBooleanExtra("STARTSHOWNOW", false));
        home.findViewById(R.id.iv_plus_more).performClick();
        assertEquals(false, shadowOf(home).getNextStartedActivity().getBooleanExtra("STARTSHOWNOW", false));
    }

    /** Opened from the Flutter home, on a phone the home's pages and its hot page show above the bottom bar. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void pagesAndHotPageHaveRoomAboveTheBottomBar() throws Exception {
        RouteRegistry.registerAll();
        HomeFlutterActivity flutter = SeedUser.logIn("13800000001");
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class, SeedUser.call(flutter, "onTabs", new HashMap<>(Map.of("index", 1)))).setup().get();
        View root = home.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        View hot = home.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        int[] hotAt = new int[2];
        int[] barAt = new int[2];
        hot.getLocationInWindow(hotAt);
        home.findViewById(R.id.mainBottom_B).getLocationInWindow(barAt);
        assertTrue(home.findViewById(R.id.cb_home).getHeight() > 0 && hot.isShown() && hot.getHeight() > 0);
        assertTrue(hotAt[1] + hot.getHeight() <= barAt[1] && barAt[1] < 2280);
        int[] pagesAt = new int[2];
        home.findViewById(R.id.cb_home).getLocationInWindow(pagesAt);
        assertTrue(pagesAt[1] < 2280 / 4);
    }

    @Test
    public void homeSendsItsCity() throws Exception {
        HotPageTest.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        RouteRegistry.registerAll();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.of("MAINBACTIVITY").start(start, null);
        Robolectric.buildActivity(YanYiActivity.class, shadowOf(start).getNextStartedActivity()).setup();

        HotPageTest.await(() -> {
            try {
                return "北京市".equals(FullScreenPullActivityTest.api("v5/users/detail/10001", "").get("city").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
