package com.bratetix.commonapp.module.room.viewer.videodianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dynamic.adapter.CommentAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.dynamic.activity.ProjectDynamicDetailActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher (the shipped seed's 10002) opens a new user's video post from the Flutter home, taps
 * its video, and the review room (its room info loaded on the way) shows the post from the server; his
 * published comment is acknowledged and comes back in the teachers' review list. The author's stored comment shows
 * under the video. The room's like button likes the post, its share button shares it to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomDianPingActivityTest {
    private String author;
    private String postId;
    private String text;

    @Before
    public void setUp() throws Exception {
        author = SavedUser.newUser();
        text = "Look " + System.nanoTime();
        SavedUser.call("v5/post", "content=" + text + "&video_address=clip.mp4");
        postId = SavedUser.call("v5/post/list", "userid=" + author).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        SavedUser.call("v5/post/comment", "id=" + postId + "&content=Mind%20the%20pause");
        // the teacher follows the author: one fan
        String teacher = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000002&password=demo123").get("token").getAsString();
        FullScreenPullActivityTest.api("v5/follow/" + author, "token=" + teacher);
    }

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void teacherCommentShowsInReviewList() throws Exception {
        Intent room = openRoom();
        VideoRoomDianPingActivity activity = Robolectric.buildActivity(VideoRoomDianPingActivity.class, room).setup().get();
        assertEquals(author, activity.roomInfo.userid);
        assertEquals("clip.mp4", room.getStringExtra("VIDEOCOVER"));
        TextView content = activity.findViewById(R.id.tv_content);
        assertTrue(StandIns.await(() -> text.contentEquals(content.getText())));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fan)).getText().toString());
        // The stored comment shows under the video.
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, "Mind the pause")));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Nice");
        // at phone size each control is tapped where it shows
        SeedUser.tap(activity, activity.findViewById(R.id.tv_publish));
        assertTrue(StandIns.await(() -> "comment sent".equals(ShadowToast.getTextOfLatestToast())));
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

        // the comment tabs take a finger's tap: the second shows its page
        SeedUser.tap(activity, ((RecyclerView) activity.findViewById(R.id.tagView)).getChildAt(1));
        assertTrue(StandIns.await(() -> activity.banner.getViewPager().getCurrentItem() == 1));

        // the like button likes the post on the server; the share button shares it with its picture, to WeChat
        SeedUser.tap(activity, activity.findViewById(R.id.iv_like));
        assertTrue(StandIns.await(() -> likes().equals("1")));
        SeedUser.tap(activity, activity.findViewById(R.id.iv_share));
        Intent share = SeedUser.waitForStart(activity);
        assertEquals(StandIns.api().baseUrl() + "files/clip.mp4", share.getStringExtra("SHAREPIC"));
        StandIns.installWeChat();
        ShareChooseActivity chooser = Robolectric.buildActivity(ShareChooseActivity.class, share).setup().get();
        chooser.findViewById(R.id.wxLL).performClick();
        assertEquals("com.tencent.mm", shadowOf(chooser).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void avatarTappedBeforeThePostArrivesWaitsForIt() throws Exception {
        // opened as a swipe to the next post opens it, with the post's id alone; the avatar is
        // tapped as soon as the room is created, before the post's detail has come back
        Intent room = openRoom();
        room.removeExtra("DYNAMIC");
        VideoRoomDianPingActivity activity = Robolectric.buildActivity(VideoRoomDianPingActivity.class, room).create().get();
        activity.findViewById(R.id.avatarView).performClick();
        TextView content = activity.findViewById(R.id.tv_content);
        assertTrue(StandIns.await(() -> text.contentEquals(content.getText())));
        activity.findViewById(R.id.avatarView).performClick();
        assertEquals(author, SeedUser.waitForStart(activity).getStringExtra("USERID"));
    }

    /** The teacher opens the post's detail from the Flutter home and taps its video, which opens the review room. */
    private Intent openRoom() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        Intent detailIntent = SeedUser.call(home, "project_post_detail", new HashMap<>(Map.of("id", postId)));
        ProjectDynamicDetailActivity detail = Robolectric.buildActivity(ProjectDynamicDetailActivity.class, detailIntent).setup().get();
        TextView detailContent = detail.findViewById(R.id.tv_content);
        assertTrue(StandIns.await(() -> text.contentEquals(detailContent.getText())));
        detail.findViewById(R.id.coverRL).performClick();
        Intent watch = SeedUser.waitForStart(detail);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        Intent room = SeedUser.waitForStart(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        assertEquals(VideoRoomDianPingActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    private String likes() {
        try {
            return SavedUser.call("v5/post/detail", "id=" + postId).getAsJsonObject().get("like_num").getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
