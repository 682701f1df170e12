/*
 * User 13800000001 posts a work through SavedUser. User 13800000002 then opens work_share for it
 * from the Flutter home and taps Favourite at phone size; the star turning selected shows the tap
 * took effect. A second chooser built from the same intent must also show it selected, so the
 * state has to survive into a fresh screen that loads it again.
 */
package com.bratetix.commonapp.widget.activity.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.navigation.RouteRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Flutter's work_share opens the share chooser for the work, whose Favourite, tapped at phone
 * size, collects the work on the server: the chooser opened again for it shows it collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class ShareChooseActivityTest {

    @Test
    public void workFavouritedWithATapStaysFavourited() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        // The new work's id comes from the post answer's work_id and is passed to work_share as
        // id.
        String work = SavedUser.call("v5/work/post", "name=Reel&status=1").getAsJsonObject().get("work_id").getAsString();
        Intent chooser = SeedUser.call(SeedUser.logIn("13800000002"), "work_share", new HashMap<>(Map.of("id", work)));
        ShareChooseActivity share = Robolectric.buildActivity(ShareChooseActivity.class, chooser).setup().get();
        SeedUser.tap(share, share.findViewById(R.id.favLL));
        assertTrue(StandIns.await(() -> share.findViewById(R.id.iv_fav).isSelected()));

        // A new activity instance keeps nothing from the first, so its selected star must come
        // from loading again.
        ShareChooseActivity again = Robolectric.buildActivity(ShareChooseActivity.class, chooser).setup().get();
        assertTrue(StandIns.await(() -> again.findViewById(R.id.iv_fav).isSelected()));
    }
}
