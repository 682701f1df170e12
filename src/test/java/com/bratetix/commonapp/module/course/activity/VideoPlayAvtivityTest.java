/*
 * Drives the video player screen under Robolectric. The first test creates a saved user and buys
 * course 900001 as that user, then fetches lesson 1001's play data and the course detail from the
 * server. It opens the player through the route, starts the room service the player asked for, and
 * lets the main looper run five seconds. It then finishes the screen and polls that user's course
 * database for the saved row. The second test logs in a seed user, walks from the course page to a
 * lesson by taps, and waits until the room relay lists that user in room 900001. It then checks
 * that a chat line reaches both a classmate viewer and the player's own message list.
 */
package com.bratetix.commonapp.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.course.db.CourseTable;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.course.VideoItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A bought lesson (the shipped seed's course 900001, bought by a new saved user, its first
 * lesson's play credential from the server) opened through the route plays once the room service is ready, and leaving
 * the screen saves the position reached for the course.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayAvtivityTest {

    @Test
    public void playedPositionIsSavedOnLeaving() throws Exception {
        // The returned id selects the per-user course database that is read after the screen is
        // left.
        String userid = SavedUser.newUser();
        StandIns.roomRelay();
        // The course is bought before lesson 1001's play data is requested, so the lesson asked
        // for belongs to a course this user owns.
        SavedUser.call("v5/class/buyfree", "roomnumber=900001");
        VideoItem video = new Gson().fromJson(SavedUser.call("v5/get/playauth", "lesson_id=1001"), VideoItem.class);
        CourseItem course = new Gson().fromJson(SavedUser.call("v5/class/detail", "roomnumber=900001"), CourseItem.class);
        // VideoItem and CourseItem go in through putExtra, so they must be Serializable or
        // Parcelable for these overloads to compile.
        Intent data = new Intent().putExtra("video_path", video).putExtra("course_detail", course)
                .putExtra("course_number", "900001").putExtra("title", "Lesson one");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route only asks the source activity to start the player. Robolectric records that
        // Intent instead of launching anything, so the test takes it back and builds the player by
        // hand.
        ActivityRouter.of("VIDEOPLAYAVTIVITY").start(from, data);
        Intent opened = shadowOf(from).getNextStartedActivity();
        VideoPlayAvtivity player = Robolectric.buildActivity(VideoPlayAvtivity.class, opened).setup().get();
        // The player's setup started RoomService, which Robolectric only records. The test creates
        // the service itself and delivers one start command (flags 0, start id 1).
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(RoomService.class, service).create().startCommand(0, 1);
        // This five-second advance of virtual time is what the later check of lession_progress
        // being at least 5000 is measured against.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        player.finish();
        CourseTable row = null;
        // Polls up to 100 times, 50 ms apart (about five seconds in all), because the row appears
        // some time after finish. Each read runs on its own single-thread executor and is awaited
        // with get().
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            row = Executors.newSingleThreadExecutor().submit(() -> CourseDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .forUser(userid).courseDao().findByCourseId("900001")).get();
        }
        // A null row means nothing was saved for course 900001 within the polling window.
        assertNotNull(row);
        assertTrue(row.lession_progress >= 5000);
    }

    /** Chat: a student (seed 10005) opens the course's first lesson from its page by a finger; his line sent from the chat box shows in his lesson chat and reaches a classmate in the lesson's room. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void chatLineShowsToTheSenderAndReachesAClassmate() throws Exception {
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        HomeFlutterActivity home = SeedUser.logIn("13800000005");
        // The logged-in seed user's token is copied into SavedUser, so the buy call below is made
        // as that user.
        SavedUser.token = UserCache.getInstance().getCache().token;
        SavedUser.call("v5/class/buyfree", "roomnumber=900001");
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class,
                SeedUser.call(home, "class_detail", Map.of("info", new HashMap<>(Map.of("anchor", new HashMap<>(Map.of("haoma", "900001"))))))).setup().get();
        RecyclerView lessons = page.findViewById(R.id.course_middle_ll).findViewById(R.id.rv_list);
        // The lesson list fills asynchronously. More than one item is required because the tap
        // below opens the child at index 1.
        assertTrue(StandIns.await(() -> lessons.getAdapter().getItemCount() > 1));
        SeedUser.tap(page, page.findViewById(R.id.course_two_ll));
        SeedUser.tap(page, lessons.getChildAt(1));
        // waitForStart returns the Intent the page started after the tap, and the player is built
        // from it.
        VideoPlayAvtivity player = Robolectric.buildActivity(VideoPlayAvtivity.class, SeedUser.waitForStart(page)).setup().get();
        Robolectric.buildService(RoomService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Waits until user 10005 is in room 900001, so the classmate joins a room the sender is
        // already in.
        assertTrue(StandIns.await(() -> stubs.room.RoomRelay.userIds("900001").contains("10005")));
        // try-with-resources closes the classmate viewer even when an assertion inside fails.
        try (SeedAnchor.Viewer classmate = new SeedAnchor.Viewer("900001", "10004", "800004", "Demo star")) {
            ((EditText) player.findViewById(R.id.et_input)).setText("hello class");
            SeedUser.tap(player, player.findViewById(R.id.tv_send));
            // The classmate receives the line as the content field of a sendPublicMsg message.
            assertEquals("hello class", classmate.read("sendPublicMsg").get("content").getAsString());
            // The sender's own copy reaches player.chatMessages asynchronously, hence the await.
            assertTrue(StandIns.await(() -> player.chatMessages.stream().anyMatch(m -> "hello class".equals(m.getContent()))));
        }
    }
}
