package com.bratetix.commonapp.module.room.viewer.videodianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.ProjectDynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * R25: the review-video screen shows the post (a new user's) from the server, and a teacher's (the
 * shipped seed's 10002) published comment comes back in the teachers' review list. D11: a stored
 * comment shows under a video opened from its post's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomDianPingActivityTest {
    private String author;
    private String authorNumber;
    private String postId;
    private String text;

    @Before
    public void setUp() throws Exception {
        author = SavedUser.newUser();
        authorNumber = UserCache.getInstance().getCache().usernumber;
        text = "Look " + System.nanoTime();
        SavedUser.call("v5/post", "content=" + text);
        postId = SavedUser.call("v5/post/list", "userid=" + author).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        StandIns.login("13800000002");
        UserCache.getInstance().getCache().ds_verify = "1";
    }

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    /** D11: a video post's stored comment shows under the video in the review room, opened from the post's detail (Flutter project_post_detail). */
    @Test
    public void storedCommentShowsUnderTheVideo() throws Exception {
        String take = "Take " + System.nanoTime();
        SavedUser.call("v5/post", "title=" + take + "&content=" + take + "&video_address=/take.mp4");
        String video = SavedUser.call("v5/post/list", "userid=10002").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        SavedUser.call("v5/post/comment", "id=" + video + "&content=Mind%20the%20pause");
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("id", video);
        Activity detail = Robolectric.buildActivity(ProjectDynamicDetailActivity.class, SeedUser.call(home, "project_post_detail", args)).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(detail, take)));
        detail.findViewById(R.id.coverRL).performClick();
        Activity watch = Robolectric.buildActivity(WatchLiveActivity.class, SeedUser.waitForStart(detail)).setup().get();
        Activity room = Robolectric.buildActivity(VideoRoomDianPingActivity.class, SeedUser.waitForStart(watch)).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(room, "Mind the pause")));
    }

    @Test
    public void teacherCommentShowsInReviewList() throws Exception {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = author;
        Intent intent = new Intent().putExtra("DYNAMICID", postId).putExtra("VIDEOCOVER", "c.jpg")
                .putExtra("ROOMNUMBER", authorNumber).putExtra("ROOMINFO", roomInfo);
        VideoRoomDianPingActivity activity = Robolectric.buildActivity(VideoRoomDianPingActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        assertTrue(StandIns.await(() -> text.contentEquals(content.getText())));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Nice");
        activity.findViewById(R.id.tv_publish).performClick();
        assertTrue(StandIns.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.rv_comments);
                if (rv != null && rv.getAdapter() != null) {
                    for (CommentItem item : ((CommentAdapter) rv.getAdapter()).getDatas()) {
                        if (item != null && "Nice".equals(item.content) && "Demo teacher".equals(item.user.nickname)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }));
    }
}
