/*
 * Creates a new user and posts a text-only post whose content ends in nanoTime, so the text is
 * unique to this run. It then starts LargeScreenMainActivity and waits until some view shows that
 * exact text. tearDown calls SavedUser.settle() after the test.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dynamic.activity.LargeScreenMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The large-screen main screen shows the newest dynamic.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeScreenMainActivityTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void showsTheNewestDynamic() throws Exception {
        SavedUser.newUser();
        String text = "Newest " + System.nanoTime();
        // Spaces are encoded by hand as %20 because the content is sent inside the parameter
        // string.
        SavedUser.call("v5/post", "content=" + text.replace(" ", "%20") + "&only_txt=1");
        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, text)));
    }
}
