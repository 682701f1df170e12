package com.bratetix.commonapp.module.personalfunc.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Of my castings (one ongoing, one not started, one ended by their apply dates), the
 * "myactivity" tile's first tab lists the ongoing one only.
 */
@RunWith(RobolectricTestRunner.class)
public class MyXuanJueActivityTest {

    @Test
    public void ongoingTabListsOnlyTheOngoingCasting() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        long now = System.currentTimeMillis() / 1000;
        create("Ended", now - 7200, now - 3600);
        create("Ongoing", now - 3600, now + 9000);
        create("Not started", now + 3600, now + 7200);

        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        SeedUser.tile(home, "myactivity", "My castings");
        MyXuanJueActivity page = Robolectric.buildActivity(MyXuanJueActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIns.await(() -> contentAt(list, 0) != null);
        assertEquals("Ongoing", contentAt(list, 0));
        assertEquals(null, contentAt(list, 1));
        // its one role and the hours left to apply
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_role)).getText().toString());
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    /** The title shown in the list's row at position, null when there is no casting row there. */
    private static String contentAt(RecyclerView list, int position) {
        // the whole page laid out as on a phone: the list lies below the tab bar
        SeedUser.layOutAsPhone(list.getRootView());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView content = row == null ? null : row.itemView.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    private static void create(String title, long start, long end) throws Exception {
        SavedUser.call("v5/activity/create", "title=" + title + "&apply_start_date=" + start + "&apply_end_date=" + end + "&roles=%5B%7B%22name%22%3A%22Lead%22%7D%5D");
    }
}
