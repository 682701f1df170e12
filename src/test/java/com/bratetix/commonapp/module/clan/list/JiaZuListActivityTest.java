package com.bratetix.commonapp.module.clan.list;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * S2: the family list shows the families the server lists.
 */
@RunWith(RobolectricTestRunner.class)
public class JiaZuListActivityTest {

    @Test
    public void familiesFromTheServerAreListed() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString(
                "{\"clans\":[{\"id\":\"1\",\"name\":\"Red\"},{\"id\":\"2\",\"name\":\"Blue\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        try {
            JiaZuListActivity activity = Robolectric.buildActivity(JiaZuListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            StandIns.await(() -> list.getAdapter().getItemCount() >= 2);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            assertEquals(2, list.getAdapter().getItemCount());
            TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
            assertEquals("Blue", name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
