package com.bratetix.commonapp.module.room.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * R27: the casting rank lists the act's voted users, most votes first.
 */
@RunWith(RobolectricTestRunner.class)
public class XuanJueRankActivityTest {

    @Test
    public void votedUsersAreRankedByVotes() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"1\",\"nickname\":\"Ann\",\"token\":\"t1\"},"
                + "{\"id\":\"2\",\"nickname\":\"Bob\"},{\"id\":\"3\",\"nickname\":\"Cid\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        try {
            HttpUtil http = HttpUtil.getInstance(RuntimeEnvironment.getApplication());
            http.setToken("t1");
            for (String[] vote : new String[][]{{"7", "3"}, {"7", "2"}, {"7", "2"}, {"8", "3"}, {"8", "3"}}) {
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                params.add("act_id", vote[0]);
                params.add("vote_user", vote[1]);
                http.execute(ApiConfig.baseUrl + "v5/activity/vote?", params, null).body().close();
            }
            Intent intent = new Intent().putExtra("ACTID", "7");
            XuanJueRankActivity activity = Robolectric.buildActivity(XuanJueRankActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            for (int i = 0; i < 1000 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            assertEquals(2, list.getAdapter().getItemCount());
            TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rank_name);
            assertEquals("Bob", first.getText().toString());
        } finally {
            server.stop();
        }
    }
}
