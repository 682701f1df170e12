package com.bratetix.commonapp.module.record.oto;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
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
 * S3: the call records screen lists the logged-in user's one-to-one calls from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoRecordActivityTest {

    @Test
    public void callRecordsFromTheServerAreListed() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"}],"
                + "\"oto_logs\":{\"10001\":[{\"user\":{\"id\":\"10002\",\"nickname\":\"Bo\"},\"addtime\":1700000000}]}}")
                .getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        try {
            OtoRecordActivity activity = Robolectric.buildActivity(OtoRecordActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            StandIns.await(() -> list.getAdapter().getItemCount() >= 1);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            assertEquals(1, list.getAdapter().getItemCount());
            TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
            assertEquals("Bo", name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
