/*
 * Sends college calls on the Flutter home's channel, builds whichever activity each call starts
 * from its intent, and checks what that activity shows and what its subscribe buttons store on the
 * server. The SavedUser rule gives every test its own user, and setUp builds the home after it.
 * Subscriptions are counted through the server's "mycollect" class list.
 */
package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;

import lib.viewpager.banner.ConvenientBanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The college "more" pages opened by the Flutter home: the course catalogue shows the seed's
 * tags (each with a width) and courses; the film themes, where a tap on subscribe subscribes the user; a theme's
 * page lists the dynamics posted under it and subscribes from its own button.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeMoreTest {

    private HomeFlutterActivity home;

    /**
     * As a rule it wraps every test, so each starts with a fresh user before setUp builds the
     * home.
     */
    @Rule
    public final TestRule user = SavedUser.each();

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    /**
     * Resolves the started intent's class name reflectively, so any call that starts an activity
     * can be opened; a missing class fails the test as an assertion.
     */
    private Activity open(String call, Map<String, Object> args) {
        SeedUser.send(home, call, args);
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void courseCatalogueShowsTagsAndCourses() throws Exception {
        Activity more = open("college_class_more", null);
        assertTrue(StandIns.await(() -> SavedUser.shows(more, "Acting")));
        assertTrue(StandIns.await(() -> SavedUser.shows(more, "Acting basics")));
        // A positive width shows the first two tags were measured and laid out, not just added.
        assertTrue(((ViewGroup) more.findViewById(R.id.tagView)).getChildAt(0).getWidth() > 0);
        assertTrue(((ViewGroup) more.findViewById(R.id.tagView)).getChildAt(1).getWidth() > 0);
        // one page per tag: the default tag and those the stand-in lists
        assertEquals(SavedUser.call("v5/tag/list", "").getAsJsonArray().size() + 1, ((ConvenientBanner) more.findViewById(R.id.cb_fragment)).getViewPager().getAdapter().getCount());
    }

    @Test
    public void themeTapSubscribes() throws Exception {
        Activity more = open("college_movie_more", null);
        assertTrue(StandIns.await(() -> SavedUser.shows(more, "Classic films")));
        // Searching the decor view returns the first tv_subscribe in the tree, that is the first
        // theme's button.
        more.getWindow().getDecorView().findViewById(R.id.tv_subscribe).performClick();
        assertTrue(StandIns.await(() -> subscribed() == 1));
    }

    @Test
    public void themePageListsItsDynamicsAndSubscribes() throws Exception {
        // Posts a text-only dynamic under theme 1 first, so the theme page has an entry to list;
        // "%20" is the form-encoded space.
        SavedUser.call("v5/post", "content=Rear%20Window%20notes&only_txt=1&cateid=1");
        Map<String, Object> info = new HashMap<>();
        info.put("id", "1");
        info.put("name", "Classic films");
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        Activity theme = open("movie_detail", args);
        assertTrue(StandIns.await(() -> SavedUser.shows(theme, "Rear Window notes")));
        theme.findViewById(R.id.tv_subcribe).performClick();
        assertTrue(StandIns.await(() -> subscribed() == 1));
        // Read again after the wait, the count must still be exactly 1.
        assertEquals(1, subscribed());
    }

    /**
     * Wraps checked exceptions in AssertionError so it can run inside a BooleanSupplier for the
     * waits.
     */
    private static int subscribed() {
        try {
            return SavedUser.call("v5/online/classList", "type=mycollect").getAsJsonArray().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
