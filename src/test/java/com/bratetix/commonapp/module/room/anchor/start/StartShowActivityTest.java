/*
 * Drives StartShowActivity in four tests. The locked-show test builds the form directly for a new
 * saved user, sets tag, password and title, waits for PlayLiveActivity to be started and then
 * reads the server's own record of the room over HTTP. The others reach the form as the seed users
 * do: log in, call edit_post on the Flutter home, tap the live entry on the PlusFunctionActivity
 * it opens and build StartShowActivity from the Intent that page starts. They then check the
 * camera Intent for the cover, the guest seats of the teacher type and the one-line audition
 * error.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.dialog.StartErrorDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starting a locked show (a new saved user's room) posts the set-up to the server, which answers
 * the room password, and opens PlayLiveActivity with that result. The seed teacher goes live from the "+" page and,
 * picking the teacher type, chooses the room's guest seats, on screen with the start button over the camera preview. An anchor whose room is
 * in audition mode is told so in one line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowActivityTest {

    @Test
    public void lockedShowStartsWithServerPasswordAndOpensPlayLive() throws Exception {
        SavedUser.newUser();
        String roomNumber = UserCache.getInstance().getCache().usernumber;
        StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class).setup().get();
        // "5" is the category later expected back from the server as showercateid.
        activity.setLiveTag("Acting", "5");
        // The password control locks the show, so the server's answer must hold a non-empty room
        // password.
        activity.findViewById(R.id.tv_pwd).performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Evening show");
        activity.findViewById(R.id.tv_startshow).performClick();
        Intent next = null;
        // Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper so
        // results posted to it run; any started activity other than PlayLiveActivity is dropped
        // and polling goes on.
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

        // Reads the room back through get_room_info with the user's token, so the start is checked
        // as stored on the server and not only passed in the Intent.
        try (InputStream in = new URL(StandIns.api().baseUrl() + "iumobile/apis/index.php?action=get_room_info&roomnumber=" + roomNumber
                + "&token=" + UserCache.getInstance().getCache().token).openStream()) {
            JsonObject room = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // live_status "1" marks the room live; title, category and password must match what
            // the form sent and the server answered.
            assertEquals("1", room.get("live_status").getAsString());
            assertEquals("Evening show", room.get("showtitle").getAsString());
            assertEquals("5", room.get("showercateid").getAsString());
            assertEquals(result.roompwd, room.get("pwd").getAsString());
        }
    }

    /** The cover's camera choice hands the camera app a content address of the app's file provider for the picture. */
    @Test
    public void coverPhotoGoesToTheCameraThroughTheFileProvider() throws Exception {
        StartShowActivity activity = openForm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // the phone's camera app, which this host has not
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.iv_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The digits and .jpg at the end differ per picture and are cut off, leaving the provider
        // authority and photo path to compare.
        assertEquals("content://com.bratetix.commonapp.fileprovider/photo/", output.toString().replaceAll("[0-9]+\\.jpg$", ""));
    }

    /** The seed teacher, verified, opens the start form from the "+" page (Flutter's edit_post). */
    private StartShowActivity openForm() throws Exception {
        com.bratetix.commonapp.module.home.HomeFlutterActivity home = SeedUser.logIn("13800000002");
        // SeedUser.call returns the Intent the home starts for edit_post, and the plus page is
        // built from it.
        android.app.Activity plus = Robolectric.buildActivity(com.bratetix.commonapp.module.room.PlusFunctionActivity.class, SeedUser.call(home, "edit_post", new java.util.HashMap<>())).setup().get();
        SeedUser.tap(plus, plus.findViewById(R.id.liveLL));
        Intent form = SeedUser.waitForStart(plus);
        assertTrue(form != null && StartShowActivity.class.getName().equals(form.getComponent().getClassName()));
        return Robolectric.buildActivity(StartShowActivity.class, form).setup().get();
    }

    @Test
    public void teacherTypeOffersGuestSeats() throws Exception {
        StartShowActivity activity = openForm();
        activity.findViewById(R.id.ll_select_live_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist);
        // The dialog's list is not laid out by itself, so it is measured and laid out at 480 by
        // 1600 to create its rows before the second row is clicked.
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 1600);
        ((androidx.recyclerview.widget.RecyclerView) types).getChildAt(1).performClick();
        // The teacher type is the list's second row; the text of room mode 2 on screen confirms
        // the pick.
        assertTrue(SavedUser.shows(activity, activity.getString(R.string.StartShow_txt_room_mode_2)));
        // at phone size (1080x2280) the camera preview stays behind the form: the seats and the start button are on screen
        View root = activity.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        for (int id : new int[]{R.id.rb_4, R.id.tv_startshow}) {
            int[] at = new int[2];
            activity.findViewById(id).getLocationInWindow(at);
            // Each view needs a height above zero and must end at or above 2280, the phone height
            // the layout is done at.
            assertTrue(activity.findViewById(id).getHeight() > 0 && at[1] + activity.findViewById(id).getHeight() <= 2280);
        }
        activity.findViewById(R.id.rb_4).performClick();
        // The fourth guest seat button sets roomMode to 4.
        assertEquals(4, activity.roomMode);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void auditionRoomIsToldWhyItCannotStart() throws Exception {
        // the seed studio, whose audition is in progress (by its dates), goes live from the "+" page
        com.bratetix.commonapp.module.home.HomeFlutterActivity home = SeedUser.logIn("13800000003");
        android.app.Activity plus = Robolectric.buildActivity(com.bratetix.commonapp.module.room.PlusFunctionActivity.class, SeedUser.call(home, "edit_post", new java.util.HashMap<>())).setup().get();
        SeedUser.tap(plus, plus.findViewById(R.id.liveLL));
        StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class, SeedUser.waitForStart(plus)).setup().get();
        // The error dialog comes only after the room's state is loaded, so the test waits for it
        // rather than checking at once.
        assertTrue(StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof StartErrorDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeedUser.layOutAsPhone(dialog.getWindow().getDecorView());
        // The message is the first child of the OK button's parent.
        TextView why = (TextView) ((ViewGroup) dialog.findViewById(R.id.tv_ok).getParent()).getChildAt(0);
        assertEquals(activity.getString(R.string.StartShow_txt_xuanjue_error), why.getText().toString());
        // At phone width the message must fit one line without wrapping.
        assertEquals(1, why.getLineCount());
    }
}
