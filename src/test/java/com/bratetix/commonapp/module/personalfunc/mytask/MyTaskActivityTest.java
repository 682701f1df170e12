package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * U59: a claimable task (status 1) is claimed with v5/task/ling and the reloaded list shows it
 * claimed (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"}],"
                + "\"tasks\":[{\"id\":\"105\",\"name\":\"Daily sign-in\",\"status\":\"1\",\"btntxt\":\"Claim\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void claimingATaskReloadsItAsClaimed() throws Exception {
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitUntil(activity, "1");

        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status).performClick();

        waitUntil(activity, "2");
        assertEquals("2", activity.tasks.get(0).status);
    }

    private static void waitUntil(MyTaskActivity activity, String status) throws InterruptedException {
        for (int i = 0; i < 1000 && (activity.tasks.isEmpty() || !status.equals(activity.tasks.get(0).status)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(status, activity.tasks.get(0).status);
    }
}
