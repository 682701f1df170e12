package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.login.login.LoginData;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.module.yanyi.TecLiveActivity;
import com.bratetix.commonapp.module.yanyi.TecLiveFragment;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The native home (route MAINBACTIVITY) shows the hot page: the seed's tags, its hot banner (and its
 * type-1 banner), the recommended lives, every live in the hot list and only the teacher's room in the teacher strip;
 * the hot list's live covers have room on a phone; opening a hot live hands its room number to WatchLiveActivity. The Flutter home's "live_high"
 * call opens the teacher live list, which shows the teacher's room alone (the tab strip leaves the page room on a phone screen).
 */
@RunWith(RobolectricTestRunner.class)
public class HotPageTest {

    /** Logs the seed user in as the login screen does and waits until it is logged in. */
    public static void signIn() throws Exception {
        StandIns.api();
        LoginWatch watch = new LoginWatch();
        EventBus.getDefault().register(watch);
        new LoginHelper(RuntimeEnvironment.getApplication()).accountLogin("13800000001", "demo123");
        await(() -> watch.status != 0);
        EventBus.getDefault().unregister(watch);
        assertEquals(4, watch.status);
    }

    public static class LoginWatch {
        volatile int status;

        @Subscribe
        public void onLogin(LoginData data) {
            status = data.status;
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void hotPageShowsTagsBannerRecommendationsAndTeacherRooms() throws Exception {
        signIn();
        RouteRegistry.registerAll();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.of("MAINBACTIVITY").start(start, null);
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        HotFragment2 hot = (HotFragment2) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView tec = hot.getView().findViewById(R.id.rv_tec_list);
        ViewGroup rec = hot.getView().findViewById(R.id.hotrecview);

        await(() -> hot.hotRecyclerView.getAdapter() != null && hot.hotRecyclerView.getAdapter().getItemCount() == 2
                && tec.getAdapter() != null && tec.getAdapter().getItemCount() == 1 && rec.getChildCount() == 2
                && hot.tagView.getAdapter() != null && hot.tagView.getAdapter().getItemCount() == 2
                && ((HotBannerView) hot.getView().findViewById(R.id.advbanner)).isAdvLoaded()
                && hot.getView().findViewById(R.id.youthBannerView).isShown());
        assertEquals(View.VISIBLE, tec.getVisibility());
        // the second banner has a banner's room at phone width, whatever its picture's size
        View banner = hot.getView().findViewById(R.id.youthBannerView);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(banner.getMeasuredHeight() >= 150 * banner.getResources().getDisplayMetrics().density);
        // laid out on a phone, the hot list's live covers have a cover's room
        View root = home.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        View cover = hot.hotRecyclerView.getChildAt(0).findViewById(R.id.hot_cover_image);
        assertTrue(hot.hotRecyclerView.isShown() && cover.getHeight() >= 100 * banner.getResources().getDisplayMetrics().density);
        // the recommended lives are one row: the last cover sits inside it
        assertTrue(rec.getChildAt(1).getRight() <= rec.getWidth() && rec.getChildAt(1).getBottom() <= rec.getHeight());

        rec.getChildAt(0).performClick();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("800002", watch.getStringExtra("ROOMNUMBER"));
    }

    @Test
    public void flutterLiveHighOpensTheTeacherRooms() throws Exception {
        signIn();
        HomeFlutterActivity flutter = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        SeedUser.send(flutter, "live_high", null);
        Intent intent = shadowOf(flutter).getNextStartedActivity();
        assertEquals(TecLiveActivity.class.getName(), intent.getComponent().getClassName());
        TecLiveActivity tecLive = Robolectric.buildActivity(TecLiveActivity.class, intent).setup().get();
        await(() -> tecLive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TecLiveFragment));
        Fragment page = tecLive.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TecLiveFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.rv_list);

        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View root = tecLive.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(list.getHeight() > 0);
    }
}
