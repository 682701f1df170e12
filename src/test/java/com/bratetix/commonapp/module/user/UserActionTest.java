/*
 * Logs in seed users through SeedUser and opens the friend list, a profile and the add-friend
 * screen, driving them by clicks or simulated taps after laying the window out at phone size.
 * Server answers arrive asynchronously, so each check first waits through StandIns.await.
 * followButton re-lays a list so its first row's button is bound. chooseInMenu opens the profile's
 * more menu, picks an item and returns the toast it causes.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.module.renmai.adapter.RenMaiAdapter;
import com.bratetix.commonapp.module.user.friend.AddFriendActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.user.friend.FriendListActivity;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.user.FollowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The follow button of the friend list unfollows and follows again (its rows show the fans counted); the profile's menu
 * blacklists and reports the user, and the server's answer is shown. The add-friend screen's search results and
 * its contacts button stay on a phone's screen under the recommendations; a finger on a follow row opens the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActionTest {

    @Test
    public void followButtonInTheFollowListUnfollowsAndFollowsAgain() throws Exception {
        // The intent for the follows tab is built from the screen logIn returns.
        Intent intent = SeedUser.call(SeedUser.logIn("13800000001"), "to_follows", null);
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
        // A one-element array lets the lambda below store the fragment it finds, since captured
        // locals must be effectively final.
        Fragment[] follows = new Fragment[1];
        StandIns.await(() -> {
            // A fragment counts only once its view exists; if several match, the last one wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FavListFragment && f.getView() != null) {
                    follows[0] = f;
                }
            }
            return follows[0] != null;
        });
        RecyclerView list = follows[0].getView().findViewById(R.id.rv_list);
        StandIns.await(() -> list.getAdapter().getItemCount() >= 2);
        // the whole list screen laid out as on a phone: the rows lie below the tab bar
        SeedUser.layOutAsPhone(activity.getWindow().getDecorView());
        View row = list.getChildAt(0);
        assertEquals("Demo teacher", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // The expected fan count is the size of the server's v5/fans list for 10002, not a fixed
        // number.
        assertEquals(String.valueOf(SavedUser.call("v5/fans", "target_id=10002").getAsJsonArray().size()), ((TextView) row.findViewById(R.id.tv_fans_num)).getText().toString());
        FollowView button = row.findViewById(R.id.iv_status);
        // The row starts as followed because the seed user follows 10002.
        assertEquals(activity.getString(R.string.follow_view_followed), button.getText().toString());

        // After each click the list may rebind its rows, so the button is fetched again through
        // followButton instead of reusing button.
        button.performClick();
        StandIns.await(() -> followButton(list).getText().toString().equals(activity.getString(R.string.follow_view_follow)));
        assertEquals(activity.getString(R.string.follow_view_follow), followButton(list).getText().toString());
        followButton(list).performClick();
        StandIns.await(() -> followButton(list).getText().toString().equals(activity.getString(R.string.follow_view_followed)));
        assertEquals(activity.getString(R.string.follow_view_followed), followButton(list).getText().toString());
    }

    /** On a phone a finger on the second fan row opens that user's profile; the row's follow button stays as it was. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void tappingAFollowRowOpensTheProfile() throws Exception {
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class, SeedUser.call(SeedUser.logIn("13800000001"), "to_fans", null)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(StandIns.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FanListFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_list);
                }
            }
            return list[0].getAdapter().getItemCount() >= 2;
        }));
        SeedUser.layOutAsPhone(activity.getWindow().getDecorView());
        // each user is one row, so the second lies on the screen too
        String nick = ((TextView) list[0].getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString();
        // Nickname and follow text are recorded before the tap, so the last assertion can show the
        // tap left the button as it was.
        String follow = ((TextView) list[0].getChildAt(1).findViewById(R.id.iv_status)).getText().toString();
        SeedUser.tap(activity, list[0].getChildAt(1));
        Intent profile = SeedUser.waitForStart(activity);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // the teacher (10002) and the star (10004) follow the seed user
        assertEquals(java.util.Map.of("Demo teacher", "10002", "Demo star", "10004").get(nick), profile.getStringExtra("USERID"));
        assertEquals(follow, ((TextView) list[0].getChildAt(1).findViewById(R.id.iv_status)).getText().toString());
    }

    @Test
    public void profileMenuBlacklistsAndReports() throws Exception {
        // The OTOINVITEDETAILACTIVITY route is started from home with USERID 10002, and the intent
        // it starts is used to build the profile.
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        ActivityRouter.of("OTOINVITEDETAILACTIVITY").start(home, new Intent().putExtra("USERID", "10002"));
        OtoUserInfoActivity profile = Robolectric.buildActivity(OtoUserInfoActivity.class, SeedUser.waitForStart(home)).setup().get();

        // Menu item 0 blacklists and item 1 reports; each returned string is the server's answer
        // shown as a toast.
        assertEquals("added to your blacklist", chooseInMenu(profile, 0));
        assertEquals("report sent", chooseInMenu(profile, 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void addFriendResultsAndContactsButtonStayOnScreen() throws Exception {
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, SeedUser.call(SeedUser.logIn("13800000001"), "to_follows", null)).setup().get();
        // The add-friend entry is taken as the last child of the view holding cb_banner.
        ViewGroup bar = (ViewGroup) friends.findViewById(R.id.cb_banner).getParent();
        SeedUser.tap(friends, bar.getChildAt(bar.getChildCount() - 1));
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, SeedUser.waitForStart(friends)).setup().get();
        ((EditText) add.findViewById(R.id.et_search)).setText("Demo star");
        // Advances the main looper by one second so that any delayed search after typing runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView[] results = new RecyclerView[1];
        // The assignment inside the condition keeps the found list; the adapter must be a
        // RenMaiAdapter holding exactly one result for "Demo star".
        assertTrue(StandIns.await(() -> (results[0] = add.findViewById(R.id.framelayout).findViewById(R.id.rv_list)) != null && results[0].getAdapter() instanceof RenMaiAdapter && results[0].getAdapter().getItemCount() == 1));
        SeedUser.layOutAsPhone(add.getWindow().getDecorView());
        TextView found = results[0].getChildAt(0).findViewById(R.id.tv_nick);
        assertEquals("Demo star", found.getText().toString());
        // the result row shows the user's job, as the search answers it
        assertEquals("Actress", ((TextView) results[0].getChildAt(0).findViewById(R.id.tv_job)).getText().toString());
        // The contacts button is taken as the sixth child of framelayout's parent.
        TextView contacts = (TextView) ((ViewGroup) add.findViewById(R.id.framelayout).getParent()).getChildAt(5);
        for (TextView shown : new TextView[]{found, contacts}) {
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            // Each view must be tall enough for one line plus its padding and must end within 2280
            // px, the height of a 760dp screen at xxhdpi (760 × 3).
            assertTrue(shown.getHeight() >= shown.getPaddingTop() + shown.getLineHeight() + shown.getPaddingBottom() && at[1] + shown.getHeight() <= 2280);
        }
        SeedUser.tap(add, contacts);
        // Robolectric records the permission request the tap makes, and the test reads it back
        // here.
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Measures and lays the list out in a 1000×5000 box so row 0 exists and is bound, then returns
     * that row's follow button.
     */
    private static FollowView followButton(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(0).findViewById(R.id.iv_status);
    }

    private static String chooseInMenu(OtoUserInfoActivity profile, int item) throws Exception {
        // Reset first so the wait below sees this item's toast and not an earlier one.
        ShadowToast.reset();
        profile.findViewById(R.id.iv_more).performClick();
        // The latest dialog after tapping the more button is taken as the menu.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(item);
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
