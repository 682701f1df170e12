/*
 * Opens a film theme through Flutter's movie_detail call, taps Subscribe, and waits for the label
 * to read the subscribed string. It then builds a second screen from the same intent, which must
 * show the same label, loaded this time from the server.
 */
package com.bratetix.commonapp.module.hot.tiku.detaillist;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The film theme Flutter's movie_detail opens is subscribed with a finger tap on its
 * Subscribe; the server keeps it, so the theme opened again reads Subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class TiKuTagListActivityTest {

    @Test
    public void themeSubscribedWithATapStaysSubscribed() throws Exception {
        // Routes must be registered so that movie_detail resolves to an intent.
        RouteRegistry.registerAll();
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        Map<String, Object> info = new HashMap<>(Map.of("id", "1", "name", "Classic films"));
        Intent theme = SeedUser.call(home, "movie_detail", new HashMap<>(Map.of("info", info)));
        TiKuTagListActivity list = Robolectric.buildActivity(TiKuTagListActivity.class, theme).setup().get();
        TextView subscribe = list.findViewById(R.id.tv_subcribe);
        // The subscribed label's text, which both screens are compared against.
        String on = list.getString(R.string.tiku_subtitle_dyed);
        SeedUser.tap(list, subscribe);
        assertTrue(StandIns.await(() -> on.equals(subscribe.getText().toString())));

        // A new instance built from the same intent has no local state, so its label can only come
        // from the saved subscription.
        TiKuTagListActivity again = Robolectric.buildActivity(TiKuTagListActivity.class, theme).setup().get();
        assertTrue(StandIns.await(() -> on.equals(((TextView) again.findViewById(R.id.tv_subcribe)).getText().toString())));
    }
}
