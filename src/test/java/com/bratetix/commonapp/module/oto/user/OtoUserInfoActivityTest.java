/*
 * Opens the 1-to-1 profile through its route key for several user ids and drives its call button
 * and post list. The helper open routes from a home activity, builds the profile from the intent
 * that route started, and waits until the name has loaded, so each test reads a filled page. The
 * first test expects one call to start with its room extras and two to be refused by toast. The
 * second opens two profiles in turn and checks that each keeps its own posts.
 */
package com.bratetix.commonapp.module.oto.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid 1-to-1 profile (route OTOINVITEDETAILACTIVITY) shows the user and the price of a
 * call; a balance that covers the price starts the call (WatchLiveActivity MODE2 5), a smaller one
 * is refused, and one's own profile can't be called.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoUserInfoActivityTest {

    @Test
    public void callNeedsABalanceThatCoversThePriceAndAnotherUser() throws Exception {
        Activity home = SeedUser.logIn("13800000004");
        OtoUserInfoActivity profile = open(home, "10002");
        assertEquals("Demo teacher", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // Only the leading amount and a space are checked, so the text that follows the price can
        // change.
        assertTrue(((TextView) profile.findViewById(R.id.tv_price)).getText().toString().startsWith("20 "));
        profile.findViewById(R.id.callLL).performClick();
        // The call starts from the profile itself, so the intent is read from the profile's
        // shadow, not from home's.
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(5, call.getIntExtra("MODE2", 0));
        assertEquals("800002", call.getStringExtra("ROOMNUMBER"));

        // This is the logged-in user's own profile, so the click shows a toast and starts nothing.
        open(home, "10004").findViewById(R.id.callLL).performClick();
        assertEquals("You cannot call yourself", ShadowToast.getTextOfLatestToast());

        // Saving an empty UserCache clears the login before the next logIn switches to another
        // seed user, whose call is refused for balance.
        UserCache.getInstance().saveCache(new UserCache()); // logged out: the login screen shows
        open(SeedUser.logIn("13800000001"), "10002").findViewById(R.id.callLL).performClick();
        assertEquals("Not enough balance", ShadowToast.getTextOfLatestToast());
    }

    /** A second profile opened over the first loads its posts into its own list only. */
    @Test
    public void eachProfileListsItsOwnPosts() throws Exception {
        // Each newUser is followed by a post, so the first and second ids each own one post with
        // its own text.
        String first = SavedUser.newUser();
        SavedUser.call("v5/post", "content=First%20post");
        String second = SavedUser.newUser();
        SavedUser.call("v5/post", "content=Second%20post");
        Activity home = SeedUser.logIn("13800000004");
        OtoUserInfoActivity firstProfile = open(home, first);
        assertTrue(StandIns.await(() -> SavedUser.shows(firstProfile, "First post")));
        OtoUserInfoActivity secondProfile = open(home, second);
        assertTrue(StandIns.await(() -> SavedUser.shows(secondProfile, "Second post")));
        // This is checked after the second profile has loaded: its post must not have reached the
        // first profile's list.
        assertTrue(SavedUser.shows(firstProfile, "First post"));
        assertFalse(SavedUser.shows(firstProfile, "Second post"));
    }

    /**
     * Routes from home, builds the activity that the route started, and blocks until tv_name has
     * text. That text is the sign the profile data has come back, and the await's result is
     * asserted, so a profile that never loads fails here rather than later.
     */
    private static OtoUserInfoActivity open(Activity home, String userid) throws Exception {
        ActivityRouter.of("OTOINVITEDETAILACTIVITY").start(home, new Intent().putExtra("USERID", userid));
        OtoUserInfoActivity profile = Robolectric.buildActivity(OtoUserInfoActivity.class, SeedUser.waitForStart(home)).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue(StandIns.await(() -> name.getText().length() > 0));
        return profile;
    }
}
