package com.bratetix.commonapp.module.room.anchor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * R2: starting a locked show (a new saved user's room) posts the set-up to the server, which answers
 * the room password, and opens PlayLiveActivity with that result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowActivityTest {

    @Test
    public void lockedShowStartsWithServerPasswordAndOpensPlayLive() throws Exception {
        SavedUser.newUser();
        String roomNumber = UserCache.getInstance().getCache().usernumber;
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

        try (InputStream in = new URL(StandIns.api().baseUrl() + "iumobile/apis/index.php?action=get_room_info&roomnumber=" + roomNumber).openStream()) {
            JsonObject room = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("1", room.get("live_status").getAsString());
            assertEquals("Evening show", room.get("showtitle").getAsString());
            assertEquals("5", room.get("showercateid").getAsString());
            assertEquals(result.roompwd, room.get("pwd").getAsString());
        }
    }
}
