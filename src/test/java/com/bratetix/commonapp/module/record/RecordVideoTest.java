/*
 * Walks the video publishing flow screen by screen: each screen is built by open from the intent
 * its predecessor started and driven with clicks until the video form is submitted. Success is
 * checked against the server's post list, filtered by user id or by project id and fetched again
 * until the new post shows up. Camera and microphone are granted before any screen opens, and
 * SavedUser.settle runs after each test.
 */
package com.bratetix.commonapp.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * "Take video" in the publish menu (Flutter publish_post, as the seed's verified user) leads through the camera/mic check to the recorder; the
 * recording, stopped, opens the video form, which uploads and posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void recordedVideoIsPublished() throws Exception {
        // Both permissions are granted before the menu opens, so the check screen sees them from
        // its first launch and goes on to the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity menu = open(SeedUser.call(SeedUser.logIn("13800000001"), "publish_post", null));
        menu.findViewById(R.id.takevideoLL).performClick();
        Activity pre = open(SeedUser.waitForStart(menu));
        Activity recorder = open(SeedUser.waitForStart(pre));
        // Start and stop are clicked back to back; the form is whatever activity the recorder
        // starts after the stop.
        recorder.findViewById(R.id.iv_start).performClick();
        recorder.findViewById(R.id.stopRL).performClick();
        Activity form = open(SeedUser.waitForStart(recorder));
        ((EditText) form.findViewById(R.id.et_title)).setText("Take two");
        ((EditText) form.findViewById(R.id.et_text)).setText("recorded just now");
        form.findViewById(R.id.tv_submit).performClick();

        // A one-element array lets the lambda keep the last fetched list, which the assertion
        // after the wait reads again.
        JsonArray[] posts = new JsonArray[1];
        // The wait holds until the first post of user 10001 carries the text entered above, so an
        // older post at index 0 does not satisfy it.
        assertTrue(StandIns.await(() -> (posts[0] = list("userid=10001")).size() > 0
                && "recorded just now".equals(posts[0].get(0).getAsJsonObject().get("content").getAsString())));
        assertEquals("video", posts[0].get(0).getAsJsonObject().get("type").getAsString());
    }

    /** "Take video" in a project's "post update" menu (Flutter update_post): the recorded clip is posted under the project. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void videoRecordedForAProjectIsPostedUnderIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // nanoTime gives a new numeric id on each run, so the project_id filter below should find
        // only the post made by this test.
        String project = String.valueOf(System.nanoTime());
        Map<String, Object> args = new HashMap<>();
        args.put("id", project);
        Activity menu = open(SeedUser.call(SeedUser.logIn("13800000001"), "update_post", args));
        // Under this test's phone-size qualifiers the taps go through SeedUser.tap rather than
        // performClick.
        SeedUser.tap(menu, menu.findViewById(R.id.takevideoLL));
        Activity pre = open(SeedUser.waitForStart(menu));
        Activity recorder = open(SeedUser.waitForStart(pre));
        SeedUser.tap(recorder, recorder.findViewById(R.id.iv_start));
        SeedUser.tap(recorder, recorder.findViewById(R.id.stopRL));
        Activity form = open(SeedUser.waitForStart(recorder));
        ((EditText) form.findViewById(R.id.et_title)).setText("On set");
        ((EditText) form.findViewById(R.id.et_text)).setText("filmed for the project");
        SeedUser.tap(form, form.findViewById(R.id.tv_submit));

        JsonArray[] posts = new JsonArray[1];
        assertTrue(StandIns.await(() -> (posts[0] = list("project_id=" + project)).size() > 0));
        assertEquals("filmed for the project", posts[0].get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Resolves the class from the intent's component name and runs it through setup with that
     * intent; it throws if the intent has no component or names a class that is not an Activity.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Wraps any exception from SavedUser.call in an AssertionError, so callers, the await lambdas
     * included, need no throws clause.
     */
    private static JsonArray list(String form) {
        try {
            return SavedUser.call("v5/post/list", form).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
