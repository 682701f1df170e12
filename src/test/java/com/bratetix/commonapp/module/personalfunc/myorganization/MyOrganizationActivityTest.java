/*
 * Logs in and builds a HomeFlutterActivity before each test, then reaches the organization page
 * through a home tile whose tag chooses what it shows. One test files a verification that names an
 * agent and waits for that guild's name to appear. The other buys a guard for a seed anchor and
 * checks the listed row. It then follows the rules link and reads the page at that URL over the
 * network to check its text.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "myjoin" tile shows the guild named in the user's verification (v5/agent/myJoin); the
 * "guard" tile lists the anchors the user guards (v5/guard/myList); its rules link opens the fan group rules page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrganizationActivityTest {
    /**
     * Built fresh in setUp, so each test's tile tap starts from its own home and its own
     * started-activity queue.
     */
    private HomeFlutterActivity home;

    @Before
    public void setUp() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    @Test
    public void guildOfTheVerificationIsShown() throws Exception {
        // A code is requested first; its value is then read back from the API server with lastCode
        // and sent as the verification token.
        SavedUser.call("v5/users/code", "mobile=13800000001");
        SavedUser.call("v5/userVerify", "name=Li+Ming&id_card_no=110101199003070011&phone=13800000001&token=" + StandIns.api().lastCode("13800000001") + "&agentid=10002");
        MyOrganizationActivity page = open("myjoin");
        TextView name = page.findViewById(R.id.tv_guild_name);
        // The await's result is not asserted; the assertEquals after it is what fails if the name
        // never arrives.
        StandIns.await(() -> "Demo agency".equals(name.getText().toString()));
        assertEquals("Demo agency", name.getText().toString());
    }

    @Test
    public void guardedAnchorsAreListed() throws Exception {
        // The balance is raised first so that the guard purchase after it can be paid.
        SavedUser.call("v5/users/save", "balance=300");
        SavedUser.call("ajax/buy_guard.php", "guard_userid=10002&type=1");
        MyOrganizationActivity page = open("guard");
        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // laid out as on a phone, the row shows in the page below the tab bar
        View root = page.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        assertEquals("Demo teacher", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // The description comes from the guard bought above, the list's only row.
        assertEquals("valid for 30 days", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_des)).getText().toString());
        page.findViewById(R.id.tv_rule).performClick();
        String url = shadowOf(page).getNextStartedActivity().getStringExtra("URL");
        // The link is the API base URL joined to a path held in a string resource.
        assertEquals(ApiConfig.baseUrl + page.getString(R.string.flav_tiaokuan_149), url);
        // A real stream is opened on that URL, so the server at baseUrl must answer;
        // try-with-resources closes the stream even if the assert fails.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Fan group rules"));
        }
    }

    /**
     * Passes the tag as both arguments of SeedUser.tile, then builds whatever activity that tap
     * started from home's shadow.
     */
    private MyOrganizationActivity open(String tag) throws Exception {
        SeedUser.tile(home, tag, tag);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyOrganizationActivity.class, next).setup().get();
    }
}
