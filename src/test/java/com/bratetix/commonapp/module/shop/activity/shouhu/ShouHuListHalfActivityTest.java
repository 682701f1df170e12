package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * G1: the guard sheet lists the packages (v5/vip/guard); opening one costs its price from the
 * balance: refused while the balance is short, then bought, and the buyer is the anchor's guard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShouHuListHalfActivityTest {

    @Test
    public void guardIsBoughtOnlyWithEnoughBalance() throws Exception {
        RouteRegistry.registerAll();
        ApiServer server = StandIns.login("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", "800002");
        intent.putExtra("USERNUMBER", "800002");
        ActivityRouter.of("KAISHOUHUACTIVITY").start(from, intent);
        ShouHuListHalfActivity sheet = Robolectric.buildActivity(ShouHuListHalfActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView packages = sheet.findViewById(R.id.rv_viplist);
        StandIns.await(() -> packages.getAdapter().getItemCount() == 2);

        StandIns.await(() -> {
            sheet.findViewById(R.id.tv_kaitong).performClick();
            return "balance too low".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("balance too low", ShadowToast.getTextOfLatestToast());

        get(server, "v5/users/save?balance=1000");
        sheet.findViewById(R.id.tv_kaitong).performClick();
        StandIns.await(() -> "guard opened: One month".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("guard opened: One month", ShadowToast.getTextOfLatestToast());
        assertEquals("1", get(server, "v5/guard/info?roomnumber=800002").split("\"is_guard\":\"")[1].substring(0, 1));
    }

    private static String get(ApiServer server, String path) throws Exception {
        String url = server.baseUrl() + path + "&token=" + UserCache.getInstance().getCache().token;
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
