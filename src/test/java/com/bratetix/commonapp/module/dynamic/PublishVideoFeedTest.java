package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dynamic.activity.DynamicProjectActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An ordinary video chosen from the "upload video" entry is uploaded and posted, and comes back
 * as a video post in the user's list; its form has none of the review post's rows. A project's video updates are posted under its project
 * and its updates list numbers them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoFeedTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }


    /** The publish menu's Upload video shows its Take video / Local video choice in place of the entries, and a finger on Local video opens the video form. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void uploadVideoShowsItsChoiceAndLocalVideoOpensTheForm() throws Exception {
        Activity menu = Robolectric.buildActivity(PlusFunctionActivity.class, SeedUser.call(SeedUser.logIn("13800000001"), "publish_post", null)).setup().get();
        assertFalse(menu.findViewById(R.id.tv_local_video).isShown());
        SeedUser.tap(menu, menu.findViewById(R.id.videoLL));
        assertFalse(menu.findViewById(R.id.picLL).isShown());
        SeedUser.tap(menu, menu.findViewById(R.id.tv_local_video));
        assertEquals(PublishVideoActivity.class.getName(), SeedUser.waitForStart(menu).getComponent().getClassName());
    }

    @Test
    public void pickedVideoIsPostedAsAVideoPost() throws Exception {
        String userid = SavedUser.newUser();
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        menu.findViewById(R.id.upvideoLL).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, open).setup().get();
        // no review category or teachers to pick: only a review post (PUBLISHVIDEOMODE 2) sends them
        assertNull(activity.findViewById(R.id.dianpingfenleiLL));
        assertNull(activity.findViewById(R.id.dianpingatLL));

        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "first take".getBytes());
        activity.findViewById(R.id.iv_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getPath());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("VIDEOS", picked));
        ((EditText) activity.findViewById(R.id.et_title)).setText("Take one");
        ((EditText) activity.findViewById(R.id.et_text)).setText("my first take");
        activity.findViewById(R.id.tv_submit).performClick();

        JsonArray[] posts = new JsonArray[1];
        assertTrue(StandIns.await(() -> (posts[0] = list("userid=" + userid)).size() > 0));
        JsonObject post = posts[0].get(0).getAsJsonObject();
        assertEquals("video", post.get("type").getAsString());
        assertEquals("my first take", post.get("content").getAsString());
    }

    /** The project owner's "post update" (Flutter update_post) leads to the project video form, whose picked video is posted under the project; the second is its part 2. */
    @Test
    public void projectVideoUpdateIsPostedUnderTheProject() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        String project = String.valueOf(System.nanoTime());
        Map<String, Object> args = new HashMap<>();
        args.put("id", project);
        JsonArray[] posts = new JsonArray[1];
        for (int day = 1; day <= 2; day++) {
            Activity menu = Robolectric.buildActivity(PlusFunctionActivity.class, SeedUser.call(home, "update_post", args)).setup().get();
            menu.findViewById(R.id.upvideoLL).performClick();
            ActivityController<PublishVideoActivity> form = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
            PublishVideoActivity activity = form.get();
            // the project's video form offers a tag and a location as the other video form does
            assertEquals(activity.getString(R.string.StartShow_txt_3) + " " + "Add a location", ((TextView) activity.findViewById(R.id.tv_tag)).getText() + " " + ((TextView) activity.findViewById(R.id.tv_location)).getHint());

            File video = File.createTempFile("clip", ".mp4");
            Files.write(video.toPath(), ("day " + day).getBytes());
            activity.findViewById(R.id.iv_photo).performClick();
            ShadowActivity shadow = shadowOf(activity);
            ArrayList<String> picked = new ArrayList<>();
            picked.add(video.getPath());
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("VIDEOS", picked));
            ((EditText) activity.findViewById(R.id.et_title)).setText("Day " + day);
            ((EditText) activity.findViewById(R.id.et_text)).setText("shooting day " + day);
            activity.findViewById(R.id.tv_submit).performClick();
            int count = day;
            assertTrue(StandIns.await(() -> (posts[0] = list("project_id=" + project)).size() == count));
            // the posted form is gone, as on a phone
            form.pause().stop().destroy();
        }
        JsonObject post = posts[0].get(0).getAsJsonObject();
        assertEquals("video", post.get("type").getAsString());
        assertEquals("10001", post.get("userid").getAsString());

        // the project's updates (Flutter to_projectUpdate) show the newest as its second part
        args = new HashMap<>(Map.of("projectId", project, "userid", "10001"));
        DynamicProjectActivity updates = Robolectric.buildActivity(DynamicProjectActivity.class, SeedUser.call(home, "to_projectUpdate", args)).setup().get();
        RecyclerView rows = updates.findViewById(R.id.rv_list);
        assertTrue(StandIns.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        assertEquals(updates.getString(R.string.dynamic_detail_update_num, "2"), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_update_num)).getText().toString());
    }

    static JsonArray list(String form) {
        try {
            return SavedUser.call("v5/post/list", form).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
