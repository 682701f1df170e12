package com.bratetix.commonapp.module.room.anchor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * R2: starting a locked show posts the set-up to the server, which answers the room password, and
 * opens PlayLiveActivity with that result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowActivityTest {

    @Test
    public void lockedShowStartsWithServerPasswordAndOpensPlayLive() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString(
                "{\"users\":[{\"id\":\"10001\",\"haoma\":\"800001\",\"nickname\":\"Ann\",\"token\":\"tk1\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        UserCache.getInstance().getCache().usernumber = "800001";
        try {
            StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class).setup().get();
            activity.setLiveTag("Acting", "5");
            activity.findViewById(R.id.tv_pwd).performClick();
            ((EditText) activity.findViewById(R.id.et_title)).setText("Evening show");
            activity.findViewById(R.id.tv_startshow).performClick();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && !PlayLiveActivity.class.getName().equals(next.getComponent().getClassName())) {
                    next = null;
                }
            }
            StartShowResult result = (StartShowResult) next.getSerializableExtra("start_show_result");
            assertFalse(result.roompwd.isEmpty());
            assertEquals(result.roompwd, next.getStringExtra("ROOMPWD"));

            try (InputStream in = new URL(ApiConfig.baseUrl + "iumobile/apis/index.php?action=get_room_info&roomnumber=800001").openStream()) {
                JsonObject room = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals("1", room.get("live_status").getAsString());
                assertEquals("Evening show", room.get("showtitle").getAsString());
                assertEquals("5", room.get("showercateid").getAsString());
                assertEquals(result.roompwd, room.get("pwd").getAsString());
            }
        } finally {
            server.stop();
        }
    }
}
