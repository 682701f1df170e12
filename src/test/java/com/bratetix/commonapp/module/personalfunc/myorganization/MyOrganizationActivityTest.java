package com.bratetix.commonapp.module.personalfunc.myorganization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * U60: the "myjoin" tile shows the guild named in the user's verification (v5/agent/myJoin); the
 * "guard" tile lists the anchors the user guards (v5/guard/myList).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationActivityTest {
    private ApiServer server;
    private HomeFlutterActivity home;

    @Before
    public void setUp() throws Exception {
        RouteRegistry.registerAll();
        server = StandIns.login("13800000001");
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    @Test
    public void guildOfTheVerificationIsShown() throws Exception {
        post("v5/userVerify", "name=Li+Ming&agentid=10002");
        MyOrganizationActivity page = open("myjoin");
        TextView name = page.findViewById(R.id.tv_guild_name);
        StandIns.await(() -> "Demo agency".equals(name.getText().toString()));
        assertEquals("Demo agency", name.getText().toString());
    }

    @Test
    public void guardedAnchorsAreListed() throws Exception {
        post("v5/users/save", "balance=300");
        post("ajax/buy_guard.php", "guard_userid=10002&type=1");
        MyOrganizationActivity page = open("guard");
        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("Demo teacher", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    private MyOrganizationActivity open(String tag) throws Exception {
        Map<String, Object> info = new HashMap<>();
        info.put("tag", tag);
        info.put("name", tag);
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        SeedUser.send(home, "to_function", args);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyOrganizationActivity.class, next).setup().get();
    }

    private void post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.baseUrl() + path + "?token=" + UserCache.getInstance().getCache().token).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
