/*
 * Prepares the server through a new saved user, which gets a balance, sends 10002 a gift and buys
 * a guard for 10002. It then launches 10002's profile through UserInfoLauncher and builds the
 * activity from the intent recorded as started. It waits until the gift list and the first guard
 * row have children, then checks the name and fan count.
 */
package com.bratetix.commonapp.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.navigation.UserInfoLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another user's profile (the seed's 10002, sent a gift and guarded by a new saved user), opened
 * through its launcher, shows the user, the gifts sent to them and their guards from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileShowsTheUsersGiftsAndGuards() throws Exception {
        SavedUser.newUser();
        // The balance is set before the gift and guard purchases, which spend from it.
        SavedUser.call("v5/users/save", "balance=310");
        SavedUser.call("iumobile/apis/index.php", "action=send_gift&giftid=1&touserid=10002");
        SavedUser.call("ajax/buy_guard.php", "guard_userid=10002&type=1");

        // A plain Activity serves as the launch source, and its shadow records the intent the
        // launcher starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("USERID", "10002");
        new UserInfoLauncher().launch(from, intent);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        ViewGroup gifts = activity.findViewById(R.id.ugfitListView);
        ViewGroup guards = activity.findViewById(R.id.ugListView);
        // Gifts and guards load asynchronously; the guard list's first child is itself a group, so
        // its children are what signal loaded rows.
        assertTrue(StandIns.await(() -> gifts.getChildCount() > 0 && ((ViewGroup) guards.getChildAt(0)).getChildCount() > 0));
        assertEquals("Demo teacher", name.getText().toString());
        // the seed's 10001 follows 10002
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fannum)).getText().toString());
    }
}
