package com.bratetix.commonapp.module.personalfunc.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * U61: of my castings (one ongoing, one not started, one ended by their apply dates), the
 * "myactivity" tile's first tab lists the ongoing one only.
 */
@RunWith(RobolectricTestRunner.class)
public class MyXuanJueActivityTest {

    @Test
    public void ongoingTabListsOnlyTheOngoingCasting() throws Exception {
        RouteRegistry.registerAll();
        ApiServer server = StandIns.login("13800000001");
        long now = System.currentTimeMillis() / 1000;
        create(server, "Ended", now - 7200, now - 3600);
        create(server, "Ongoing", now - 3600, now + 3600);
        create(server, "Not started", now + 3600, now + 7200);

        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        Map<String, Object> info = new HashMap<>();
        info.put("tag", "myactivity");
        info.put("name", "My castings");
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        SeedUser.send(home, "to_function", args);
        MyXuanJueActivity page = Robolectric.buildActivity(MyXuanJueActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIns.await(() -> contentAt(list, 0) != null);
        assertEquals("Ongoing", contentAt(list, 0));
        assertEquals(null, contentAt(list, 1));
    }

    /** The title shown in the list's row at position, null when there is no casting row there. */
    private static String contentAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView content = row == null ? null : row.itemView.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    private static void create(ApiServer server, String title, long start, long end) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.baseUrl() + "v5/activity/create?token="
                + UserCache.getInstance().getCache().token).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("title=" + title + "&apply_start_date=" + start + "&apply_end_date=" + end).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
