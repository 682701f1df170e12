package com.bratetix.commonapp.module.room.viewer.videodianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * R25: the review-video screen shows the post (a new user's) from the server, and a teacher's (the
 * shipped seed's 10002) published comment comes back in the teachers' review list.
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
