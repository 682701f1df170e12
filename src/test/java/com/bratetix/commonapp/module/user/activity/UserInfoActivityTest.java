package com.bratetix.commonapp.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.navigation.UserInfoLauncher;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * U37: another user's profile, opened through its launcher, shows the user, the gifts sent to
 * them and their guards from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileShowsTheUsersGiftsAndGuards() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString("{\"users\":["
                + "{\"id\":\"10001\",\"token\":\"tk1\",\"balance\":\"10\"},{\"id\":\"10002\",\"haoma\":\"800002\",\"nickname\":\"Bo\"},"
                + "{\"id\":\"10003\"}],\"gift_list\":[{\"giftid\":\"7\",\"giftname\":\"Rose\",\"giftprice\":\"1\"}],"
                + "\"guards\":[{\"from\":\"10003\",\"to\":\"10002\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        try {
            HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
            HttpURLConnection send = (HttpURLConnection) new URL(ApiConfig.baseUrl
                    + "iumobile/apis/index.php?action=send_gift&giftid=7&touserid=10002&token=tk1").openConnection();
            assertEquals(200, send.getResponseCode());

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Intent intent = new Intent();
            intent.putExtra("USERID", "10002");
            new UserInfoLauncher().launch(from, intent);
            UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TextView name = activity.findViewById(R.id.tv_name);
            ViewGroup gifts = activity.findViewById(R.id.ugfitListView);
            ViewGroup guards = activity.findViewById(R.id.ugListView);
            StandIns.await(() -> gifts.getChildCount() > 0 && ((ViewGroup) guards.getChildAt(0)).getChildCount() > 0);
            assertEquals("Bo", name.getText().toString());
            assertEquals(1, gifts.getChildCount());
            assertEquals(1, ((ViewGroup) guards.getChildAt(0)).getChildCount());
        } finally {
            server.stop();
        }
    }
}
