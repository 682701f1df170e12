package com.bratetix.commonapp.module.room.viewer.videodianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * R25: the review-video screen shows the post from the server, and a teacher's published comment
 * comes back in the teachers' review list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomDianPingActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":["
                + "{\"id\":\"10001\",\"nickname\":\"Tea\",\"ds_verify\":\"1\",\"token\":\"tk1\"},"
                + "{\"id\":\"10002\",\"nickname\":\"Bo\",\"token\":\"tk2\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpURLConnection post = (HttpURLConnection) new URL(ApiConfig.baseUrl + "v5/post?token=tk2&content=Look").openConnection();
        post.setRequestMethod("POST");
        assertEquals(200, post.getResponseCode());
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = "10001";
        cache.ds_verify = "1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherCommentShowsInReviewList() throws Exception {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = "10002";
        Intent intent = new Intent().putExtra("DYNAMICID", "1").putExtra("VIDEOCOVER", "c.jpg")
                .putExtra("ROOMNUMBER", "800002").putExtra("ROOMINFO", roomInfo);
        VideoRoomDianPingActivity activity = Robolectric.buildActivity(VideoRoomDianPingActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        waitFor(() -> "Look".contentEquals(content.getText()));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Nice");
        activity.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.rv_comments);
                if (rv != null && rv.getAdapter() != null) {
                    for (CommentItem item : ((CommentAdapter) rv.getAdapter()).getDatas()) {
                        if (item != null && "Nice".equals(item.content) && "Tea".equals(item.user.nickname)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
