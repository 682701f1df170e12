package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * D3: an ordinary video chosen from the "upload video" entry is uploaded and posted, and comes back
 * as a video post in the user's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoFeedTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }


    @Test
    public void pickedVideoIsPostedAsAVideoPost() throws Exception {
        String userid = SavedUser.newUser();
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        menu.findViewById(R.id.upvideoLL).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, open).setup().get();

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
        assertTrue(StandIns.await(() -> (posts[0] = list(userid)).size() > 0));
        JsonObject post = posts[0].get(0).getAsJsonObject();
        assertEquals("video", post.get("type").getAsString());
        assertEquals("my first take", post.get("content").getAsString());
    }

    static JsonArray list(String userid) {
        try {
            return SavedUser.call("v5/post/list", "userid=" + userid).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
