/*
 * Tests the picture form by tapping through the post menus as a seed user, much as a finger would.
 * The photo source dialog's album choice starts a picker, and the test answers it with a "PICS"
 * list of temp file paths. After submit, each test polls the post list through
 * PublishVideoFeedTest.list with StandIns.await until the post appears. The tests use phone
 * qualifiers and call SeedUser.layOutAsPhone before getChildAt, because the RecyclerView only has
 * child views once it is laid out. SavedUser.settle() runs after each test.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.DynamicProjectActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.google.gson.JsonArray;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture post of the + page (Flutter publish_post) on a phone: the add tile opens the
 * photo source choice (it has no delete of its own), a picked photo's delete takes it out, and the
 * post goes out with the photos left.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPicFeedTest {

    /**
     * Runs after every test, including one that fails midway.
     */
    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    /** Logs in seed user 10001 and opens the picture form from the home's post menu by a finger. */
    private static PublishPicActivity openFromThePostMenu() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        // The intent that SeedUser.call returns for "publish_post" is what the menu is built from.
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class, SeedUser.call(home, "publish_post", null)).setup().get();
        SeedUser.tap(menu, menu.findViewById(R.id.picLL));
        // waitForStart(menu) yields the intent the tap started, so the form gets whatever extras
        // the menu put on it.
        return Robolectric.buildActivity(PublishPicActivity.class, SeedUser.waitForStart(menu)).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void pickedPhotosLessTheDeletedOneArePosted() throws Exception {
        PublishPicActivity form = openFromThePostMenu();
        RecyclerView photos = form.findViewById(R.id.rv_photo);
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        // Before any pick, the only child is the add tile, and it has no delete view.
        assertNull(photos.getChildAt(0).findViewById(R.id.iv_delete));
        SeedUser.tap(form, photos.getChildAt(0));
        // The album choice starts the picker, which is answered through the form's shadow below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        ShadowActivity shadow = shadowOf(form);
        ArrayList<String> picked = new ArrayList<>();
        // Four photos, each with different content.
        for (int i = 0; i < 4; i++) {
            File photo = File.createTempFile("still" + i, ".jpg");
            Files.write(photo.toPath(), ("still " + i).getBytes());
            picked.add(photo.getPath());
        }
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        // The list is laid out again so that the new items have child views to tap.
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        // After the pick the first child is a picked photo. Four photos plus the add tile make 5
        // items; deleting one leaves the 4 asserted next.
        SeedUser.tap(form, photos.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(4, photos.getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.et_title)).setText("Set stills");
        ((EditText) form.findViewById(R.id.et_text)).setText("three stills from day one");
        SeedUser.tap(form, form.findViewById(R.id.tv_submit));
        // A one-element array so the lambda can store the list it fetched.
        JsonArray[] posts = new JsonArray[1];
        String userid = UserCache.getInstance().getCache().userid;
        // Waits until the newest post carries this text, so an older post by the seed user does
        // not satisfy the check.
        assertTrue(StandIns.await(() -> (posts[0] = PublishVideoFeedTest.list("userid=" + userid)).size() > 0
                && "three stills from day one".equals(posts[0].get(0).getAsJsonObject().get("content").getAsString())));
        // Four picked minus the one deleted leaves 3 images.
        assertEquals(3, posts[0].get(0).getAsJsonObject().getAsJsonArray("imgs").size());
    }

    /** A project's owner posts pictures from its updates' Publish (the + page's Project picture): its fee row offers Free as the other picture form does, and the post goes out under the project. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void projectPicturesArePostedUnderTheProject() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        // nanoTime gives each run a fresh project id, so listing by project_id sees only this
        // run's post.
        String project = String.valueOf(System.nanoTime());
        Activity updates = Robolectric.buildActivity(DynamicProjectActivity.class,
                SeedUser.call(home, "to_projectUpdate", new HashMap<>(Map.of("projectId", project, "userid", "10001")))).setup().get();
        SeedUser.tap(updates, updates.findViewById(R.id.rightRL));
        PlusFunctionActivity menu = Robolectric.buildActivity(PlusFunctionActivity.class, SeedUser.waitForStart(updates)).setup().get();
        SeedUser.tap(menu, menu.findViewById(R.id.projectPicLL));
        PublishPicActivity form = Robolectric.buildActivity(PublishPicActivity.class, SeedUser.waitForStart(menu)).setup().get();
        // The fee row's hint is the publishvideo_shoufei_no string.
        assertEquals(form.getString(R.string.publishvideo_shoufei_no), String.valueOf(((TextView) form.findViewById(R.id.tv_publish_shoufei)).getHint()));
        RecyclerView photos = form.findViewById(R.id.rv_photo);
        SeedUser.layOutAsPhone(form.getWindow().getDecorView());
        SeedUser.tap(form, photos.getChildAt(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        ShadowActivity shadow = shadowOf(form);
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = File.createTempFile("site" + i, ".jpg");
            Files.write(photo.toPath(), ("site " + i).getBytes());
            picked.add(photo.getPath());
        }
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        ((EditText) form.findViewById(R.id.et_title)).setText("Site visit");
        ((EditText) form.findViewById(R.id.et_text)).setText("the location we picked");
        SeedUser.tap(form, form.findViewById(R.id.tv_submit));
        JsonArray[] posts = new JsonArray[1];
        assertTrue(StandIns.await(() -> (posts[0] = PublishVideoFeedTest.list("project_id=" + project)).size() > 0));
        assertEquals("the location we picked", posts[0].get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Seven photos picked and one taken with the camera leave the add tile, so the ninth allowed photo can still be added. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void sevenPhotosAndACameraShotKeepTheAddTile() throws Exception {
        PublishPicActivity form = openFromThePostMenu();
        // Camera permission is granted so that the camera choice goes on to start an activity
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the phone's camera app, which this host has not
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        RecyclerView photos = form.findViewById(R.id.rv_photo);
        ShadowActivity shadow = shadowOf(form);
        ArrayList<String> picked = new ArrayList<>();
        // Seven empty temp files stand for the album pick.
        for (int i = 0; i < 7; i++) {
            picked.add(File.createTempFile("shot" + i, ".jpg").getPath());
        }
        // The first pass uses the album and the second the camera; each pass taps the last child,
        // which is the add tile.
        for (int source : new int[]{R.id.tv_dcim, R.id.tv_camera}) {
            SeedUser.layOutAsPhone(form.getWindow().getDecorView());
            SeedUser.tap(form, photos.getChildAt(photos.getChildCount() - 1));
            ShadowDialog.getLatestDialog().findViewById(source).performClick();
            SavedUser.settle();
            // Both passes are answered with the same intent. The expected 9 items are seven
            // photos, one camera shot and the add tile that is still left.
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        }
        assertEquals(9, photos.getAdapter().getItemCount());
    }
}
