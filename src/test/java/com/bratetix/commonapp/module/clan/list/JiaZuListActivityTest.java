package com.bratetix.commonapp.module.clan.list;

import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The family list shows the families the server lists (the shipped seed's Drama club and Film crew).
 */
@RunWith(RobolectricTestRunner.class)
public class JiaZuListActivityTest {

    @Test
    public void familiesFromTheServerAreListed() throws Exception {
        StandIns.api();
        JiaZuListActivity activity = Robolectric.buildActivity(JiaZuListActivity.class).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, "Drama club") && SavedUser.shows(activity, "Film crew")));
    }
}
