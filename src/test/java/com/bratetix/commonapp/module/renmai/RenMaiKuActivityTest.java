package com.bratetix.commonapp.module.renmai;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.renmai.adapter.RenMaiAdapter;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contacts library opened from the Flutter home ("my_contacts") lists the seed user's fans
 * in the fans tab and only the star users in the stars tab; the fans picked there are handed back
 * to the caller when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RenMaiKuActivityTest {

    @Test
    public void fansAreListedAndThePickedOnesHandedBack() throws Exception {
        Intent intent = SeedUser.call(SeedUser.logIn("13800000001"), "my_contacts", null);
        RenMaiKuActivity activity = Robolectric.buildActivity(RenMaiKuActivity.class, intent).setup().get();

        RecyclerView fans = list(activity, RenMaiTypeBFragment.class);
        StandIns.await(() -> fans.getAdapter().getItemCount() >= 2);
        layout(fans);
        assertEquals("Demo teacher", ((TextView) fans.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("Demo star", ((TextView) fans.getChildAt(1).findViewById(R.id.tv_nick)).getText().toString());
        // the teacher's own follows (the seed's 10002 follows 10001)
        assertEquals("1", ((TextView) fans.getChildAt(0).findViewById(R.id.tv_num_3)).getText().toString());

        ((androidx.viewpager.widget.ViewPager) ((lib.viewpager.banner.ConvenientBanner) activity.findViewById(R.id.cb_home)).getViewPager()).setCurrentItem(3);
        RecyclerView stars = list(activity, RenMaiTypeAFragment.class);
        StandIns.await(() -> stars.getAdapter().getItemCount() >= 1);
        layout(stars);
        assertEquals(1, stars.getAdapter().getItemCount());

        fans.getChildAt(1).findViewById(R.id.iv_add).performClick();
        fans.getChildAt(0).findViewById(R.id.iv_add).performClick();
        fans.getChildAt(0).findViewById(R.id.iv_add).performClick();
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("10004"), shadowOf(activity).getResultIntent().getSerializableExtra("data"));
    }

    /** On a phone each contact is one row, so a finger reaches the second one's message button, which opens the chat. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void secondContactsMessageButtonIsReachedOnAPhone() throws Exception {
        Intent intent = SeedUser.call(SeedUser.logIn("13800000001"), "my_contacts", null);
        RenMaiKuActivity activity = Robolectric.buildActivity(RenMaiKuActivity.class, intent).setup().get();
        RecyclerView follows = list(activity, RenMaiTypeCFragment.class);
        StandIns.await(() -> follows.getAdapter().getItemCount() >= 2);
        SeedUser.layOutAsPhone(activity.getWindow().getDecorView());
        // the seed user follows the teacher (10002) and the studio (10003)
        assertEquals("Demo studio", ((TextView) follows.getChildAt(1).findViewById(R.id.tv_nick)).getText().toString());
        SeedUser.tap(activity, follows.getChildAt(1).findViewById(R.id.iv_msg));
        assertEquals("10003", SeedUser.waitForStart(activity).getStringExtra("USERID"));
    }

    /** A star picked in the stars tab is handed back to the caller when the screen closes. */
    @Test
    public void aPickedStarIsHandedBack() throws Exception {
        Intent intent = SeedUser.call(SeedUser.logIn("13800000001"), "my_contacts", null);
        RenMaiKuActivity activity = Robolectric.buildActivity(RenMaiKuActivity.class, intent).setup().get();
        ((androidx.viewpager.widget.ViewPager) ((lib.viewpager.banner.ConvenientBanner) activity.findViewById(R.id.cb_home)).getViewPager()).setCurrentItem(3);
        RecyclerView stars = list(activity, RenMaiTypeAFragment.class);
        StandIns.await(() -> stars.getAdapter() instanceof RenMaiAdapter);
        layout(stars);
        stars.getChildAt(0).findViewById(R.id.iv_add).performClick();
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(List.of("10004"), shadowOf(activity).getResultIntent().getSerializableExtra("data"));
    }

    /**
     * A user with a hundred fans, fewer than the thousand the list asks for at once, sees each of
     * them once when he scrolls to the end of the fans tab, and no row for more.
     */
    @Test
    public void aHundredFansAreListedOnceToTheEnd() throws Exception {
        String user = SavedUser.newUser();
        for (int i = 0; i < 100; i++) {
            String fan = FullScreenPullActivityTest.api("v5/users/oauth", "platform=wx&unionid=fan" + user + "_" + i).get("token").getAsString();
            FullScreenPullActivityTest.api("v5/follow/" + user, "token=" + fan);
        }
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        RenMaiKuActivity activity = Robolectric.buildActivity(RenMaiKuActivity.class, SeedUser.call(home, "my_contacts", null)).setup().get();
        RecyclerView fans = list(activity, RenMaiTypeBFragment.class);
        StandIns.await(() -> fans.getAdapter().getItemCount() >= 100);
        fans.scrollToPosition(99);
        SeedUser.layOutAsPhone(fans);
        SavedUser.settle();
        assertEquals(100, fans.getAdapter().getItemCount());
    }

    private static RecyclerView list(RenMaiKuActivity activity, Class<? extends Fragment> type) throws Exception {
        Fragment[] found = new Fragment[1];
        StandIns.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.rv_list);
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }
}
