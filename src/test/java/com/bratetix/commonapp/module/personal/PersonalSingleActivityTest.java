package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My page loads its function tiles (v5/personal_function_list) and keeps them in
 * PersonalFunCache, from which it shows them; opened from the native home's bottom bar, it shows
 * the follows, fans and friends the server holds for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSingleActivityTest {

    @Test
    public void functionTilesAreLoadedAndCached() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        Robolectric.buildActivity(PersonalSingleActivity.class).setup();

        StandIns.await(() -> PersonalFunCache.getCache(RuntimeEnvironment.getApplication()) != null);
        PersonalFunCache cache = PersonalFunCache.getCache(RuntimeEnvironment.getApplication());
        assertEquals("merge_auth", cache.cacheFunctions.get(0).tag);
        assertEquals("setting", cache.cacheFunctions_top.get(0).tag);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void opensFromTheBottomBarWithTheServersCounts() throws Exception {
        RouteRegistry.registerAll();
        HomeFlutterActivity flutter = SeedUser.logIn("13800000001");
        Map<String, Object> tab = new HashMap<>();
        tab.put("index", 1);
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class, SeedUser.call(flutter, "onTabs", tab)).setup().get();
        home.findViewById(R.id.eLL).performClick();
        Intent mine = SeedUser.waitForStart(home);
        assertEquals(PersonalSingleActivity.class.getName(), mine.getComponent().getClassName());
        PersonalSingleActivity page = Robolectric.buildActivity(PersonalSingleActivity.class, mine).setup().get();

        // the seed's Demo user follows the teacher and the studio; the teacher and the star follow him
        TextView follows = page.findViewById(R.id.tv_favnum);
        assertTrue(StandIns.await(() -> "2".equals(follows.getText().toString())));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_fannum)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_friendnum)).getText().toString());
        // laid out as on a phone, the page shows its function tiles
        RecyclerView tiles = page.findViewById(R.id.rv_list);
        StandIns.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        View root = page.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        View tile = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(tile.getHeight() > 0 && tiles.getHeight() >= tile.getHeight());
        assertEquals("Verification", ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
    }
}
