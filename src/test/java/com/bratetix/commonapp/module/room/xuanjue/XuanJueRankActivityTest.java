/*
 * Sets up server state through a new saved user: two acts, a follow of 10002 and five votes. It
 * then opens the rank screen for the first act only. It checks that just that act's two voted
 * users are listed, the one with more votes first, and that each row's follow button shows or
 * hides by the viewer's follow state.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The casting rank lists the act's voted users (seed users, voted for in two new acts), most votes first.
 */
@RunWith(RobolectricTestRunner.class)
public class XuanJueRankActivityTest {

    @Test
    public void votedUsersAreRankedByVotes() throws Exception {
        SavedUser.newUser();
        // The act id is read from the JSON returned by the create call; the second act exists so
        // its votes can be shown not to leak into the first act's rank.
        String act = SavedUser.call("v5/activity/create", "title=Spring%20casting").getAsJsonObject().get("act_id").getAsString();
        SavedUser.call("v5/follow/10002", "");
        String other = SavedUser.call("v5/activity/create", "title=Summer%20casting").getAsJsonObject().get("act_id").getAsString();
        HttpUtil http = HttpUtil.getInstance(RuntimeEnvironment.getApplication());
        // Each pair is {act id, voted user}: in the first act 10002 gets two votes and 10003 one,
        // so 10002 must lead; if both acts were counted, 10003 would lead 3 to 2.
        for (String[] vote : new String[][]{{act, "10003"}, {act, "10002"}, {act, "10002"}, {other, "10003"}, {other, "10003"}}) {
            HttpUtil.RequestParams params = new HttpUtil.RequestParams();
            params.add("act_id", vote[0]);
            params.add("vote_user", vote[1]);
            // Each response body is closed once its request is done.
            http.execute(ApiConfig.baseUrl + "v5/activity/vote?", params, null).body().close();
        }
        Intent intent = new Intent().putExtra("ACTID", act);
        XuanJueRankActivity activity = Robolectric.buildActivity(XuanJueRankActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Loading is asynchronous; the exact count is asserted afterwards, so a third row arriving
        // would still fail the test.
        StandIns.await(() -> list.getAdapter().getItemCount() >= 2);
        // A fixed 1000×2000 layout binds the visible rows, since findViewHolderForAdapterPosition
        // returns null for positions not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 must hold the user with two votes in this act.
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_name);
        assertEquals("Demo teacher", first.getText().toString());
        // the viewer follows the teacher, not the studio
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_follow).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_rank_follow).getVisibility());
    }
}
