package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * H1: the native home (route MAINBACTIVITY) shows the hot page: the seed's tags, its hot banner, the
 * recommended lives, every live in the hot list and only the teacher's room in the teacher strip;
 * opening a hot live hands its room number to WatchLiveActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HotPageTest {

    /** Logs the seed user in as the login screen does and waits for the saved session. */
    public static void signIn() throws Exception {
        StandIns.api();
        UserCache.getInstance().getCache().token = null;
        new LoginHelper(RuntimeEnvironment.getApplication()).accountLogin("13800000001", "demo123");
        await(() -> UserCache.getInstance().getCache().token != null);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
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
                && ((HotBannerView) hot.getView().findViewById(R.id.advbanner)).isAdvLoaded());
        assertEquals(View.VISIBLE, tec.getVisibility());

        rec.getChildAt(0).performClick();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("800002", watch.getStringExtra("ROOMNUMBER"));
    }
}
