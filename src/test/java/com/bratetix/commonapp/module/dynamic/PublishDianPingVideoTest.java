/*
 * Drives the video form in review mode (PUBLISHVIDEOMODE 2) under Robolectric from start to
 * finish. It writes a small video and an 8x8 JPEG cover to temp files, then opens the form with
 * their paths as extras. It answers the category picker and then the teacher picker with shadow
 * results, fills in the title and text, and submits. It then polls this user's post list until a
 * post appears, checks the title, category and tagged teacher, and downloads the uploaded video to
 * compare its bytes. Each test gets a new user in setUp, and SavedUser.settle() runs after it.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dianping.TeacherItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video form in teacher-review mode (PUBLISHVIDEOMODE 2): the category picked is passed on to the teacher
 * picker; submit uploads the video and posts it with that category and the picked teachers
 * (the shipped seed's category 1 and its teacher 10002), as a new saved user.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDianPingVideoTest {
    /**
     * The id of the user made in setUp; the post list is filtered by it, so only this test's post
     * can show up.
     */
    private String userid;

    @Before
    public void setUp() throws Exception {
        userid = SavedUser.newUser();
    }

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void reviewVideoIsPostedWithCategoryAndTeachers() throws Exception {
        // The video's bytes are the text "monologue", and the download at the end is compared
        // against that same text.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "monologue".getBytes());
        File cover = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A real 8x8 JPEG at quality 90, so PICPATH points at a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class)
                .putExtra("PUBLISHVIDEOMODE", 2).putExtra("VIDEOPATH", video.getPath()).putExtra("PICPATH", cover.getPath());
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The sleep gives work started during setup time to reach the main looper, and idle() then
        // runs what it posted before the views are read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        TextView category = activity.findViewById(R.id.tv_dianping_catename);
        assertEquals("Choose a review category", String.valueOf(category.getHint()));
        activity.findViewById(R.id.dianpingfenleiLL).performClick();
        // getNextStartedActivity() returns the intent the click started; receiveResult() answers
        // it as if the category screen returned id "1" named "Acting".
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectCateid", "1").putExtra("selectCateName", "Acting"));
        assertEquals("Acting", category.getText().toString());
        activity.findViewById(R.id.dianpingatLL).performClick();
        Intent picker = shadow.getNextStartedActivity();
        // The teacher picker is sent the category id picked above, so this click must come after
        // the category result.
        assertEquals("1", picker.getStringExtra("cateid"));
        TeacherItem teacher = new TeacherItem();
        teacher.userid = "10002";
        ArrayList<TeacherItem> teachers = new ArrayList<>();
        teachers.add(teacher);
        Bundle bundle = new Bundle();
        // The picked teachers travel back as a serializable list inside a Bundle, and both the
        // list and the Bundle use the key "teachers".
        bundle.putSerializable("teachers", teachers);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("teachers", bundle));

        ((EditText) activity.findViewById(R.id.et_title)).setText("Scene three");
        ((EditText) activity.findViewById(R.id.et_text)).setText("please review my monologue");
        activity.findViewById(R.id.tv_submit).performClick();
        JsonArray posts = new JsonArray();
        // Polls up to 500 times at 20 ms each (about 10 s) and stops as soon as the list is
        // non-empty; idling the main looper each round lets the upload and post callbacks run.
        for (int i = 0; i < 500 && posts.size() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            posts = SavedUser.call("v5/post/list", "userid=" + userid).getAsJsonArray();
        }
        // The user is new, so the one submitted post must be the only one.
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0).getAsJsonObject();
        assertEquals("Scene three", post.get("title").getAsString());
        assertEquals("1", post.get("cateid").getAsString());
        // With the single teacher picked, the ids field holds just "10002".
        assertEquals("10002", post.get("tag_userids").getAsString());
        assertNotNull(post.get("video_address"));
        try (Response file = new OkHttpClient().newCall(new Request.Builder()
                .url(ApiConfig.baseUrl + "files" + post.get("video_address").getAsString()).build()).execute()) {
            assertEquals("monologue", file.body().string());
        }
    }
}
