/*
 * Runs the bought-course detail screen for course 900001 under Robolectric, for a new user who
 * takes the course through v5/class/buyfree before each test. setUp builds one Intent that carries
 * a LiveItem whose anchor number is the course number. Each test starts from open(), which
 * launches the screen and waits for the course name to load. The first test taps a lesson, reads
 * the saved lesson id from the user's course database, and then reopens the screen. The second
 * test follows continue into the player, starts the room service by hand, and moves the main
 * looper clock forward so playback runs.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.course.activity.VideoPlayAvtivity;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;
import com.bratetix.commonapp.module.hot.kecheng.activity.BoughtCourseDetailActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.course.VideoItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Executors;

/**
 * On the shipped seed's course 900001 (one chapter, two lessons), bought by a new user:
 * the lesson tapped is saved and shown on the next visit; "continue" with nothing saved plays the
 * first lesson (not the chapter), whose controls pause and go on, and the lesson played to its end
 * is reported finished (v5/learn_finish shows in the course's learn_num).
 */
@RunWith(RobolectricTestRunner.class)
public class BoughtCourseDetailActivityTest {

    /**
     * JUnit runs this even when a test fails, so SavedUser.settle is reached after every test.
     */
    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    /**
     * Id returned by newUser in setUp; savedLessonId uses it to open this user's own course
     * database.
     */
    private String userid;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        // A user made before every test, so a lesson saved by one test is not in the database row
        // read by another.
        userid = SavedUser.newUser();
        // The course is bought for this user before any screen opens.
        SavedUser.call("v5/class/buyfree", "roomnumber=900001");
        LiveItem item = new LiveItem();
        item.anchor = new User();
        item.anchor.id = "10001";
        // The anchor's haoma holds the course number, the same 900001 bought above.
        item.anchor.haoma = "900001";
        intent = new Intent(RuntimeEnvironment.getApplication(), BoughtCourseDetailActivity.class).putExtra("COURSEDETAIL", item);
    }

    private BoughtCourseDetailActivity open() throws Exception {
        BoughtCourseDetailActivity activity = Robolectric.buildActivity(BoughtCourseDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.course_name);
        // Waits until course_name has text, which means the detail has loaded, so callers can use
        // the lesson list right away.
        assertTrue(StandIns.await(() -> !"".equals(title.getText().toString())));
        return activity;
    }

    @Test
    public void tappedLessonIsRememberedForTheNextVisit() throws Exception {
        BoughtCourseDetailActivity first = open();
        RecyclerView lessons = first.findViewById(R.id.rv_list);
        // The list is measured and laid out at 480 by 800 by hand, because without a layout pass
        // the RecyclerView has no child rows to click.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 480, 800);
        // Child 2 is the second lesson. Child 0 is the chapter and children 1 and 2 are its
        // lessons, so the expected id is 1002, and continue below gives 1001 for the first lesson.
        lessons.getChildAt(2).performClick();
        // The save does not happen on the click itself, so the test waits for a row to appear
        // before it compares the id.
        assertTrue(StandIns.await(() -> savedLessonId() != null));
        assertEquals("1002", savedLessonId());
        first.finish();

        // A second screen on the same Intent must show the saved lesson's title, Lesson two, where
        // the course name was.
        BoughtCourseDetailActivity second = open();
        TextView title = second.findViewById(R.id.course_name);
        assertTrue(StandIns.await(() -> "Lesson two".equals(title.getText().toString())));
    }

    @Test
    public void continuePlaysTheFirstLessonAndReportsItFinished() throws Exception {
        BoughtCourseDetailActivity detail = open();
        detail.findViewById(R.id.continue_study).performClick();
        // A one-element array lets the lambda pass the started Intent back out.
        Intent[] next = new Intent[1];
        assertTrue(StandIns.await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null));
        // Id 1001 is the first lesson, so continue passed over the chapter row.
        assertEquals("1001", ((VideoItem) next[0].getSerializableExtra("video_path")).lessionid);

        StandIns.roomRelay();
        ActivityController<VideoPlayAvtivity> player = Robolectric.buildActivity(VideoPlayAvtivity.class, next[0]).setup();
        // Robolectric only records started services, so the test builds RoomService from the
        // recorded Intent and delivers the start command itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(RoomService.class, service).create().startCommand(0, 1);
        // Ten seconds on the main looper let the scheduled player and service work run, after
        // which the play state is selected, meaning playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View playState = player.get().findViewById(R.id.alivc_player_state);
        assertTrue(playState.isSelected());
        // Pausing deselects the play state. Another 120 seconds then pass while paused, and
        // learn_num must still read 0.
        playState.performClick();
        assertTrue(!playState.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("0", learned());
        // Playback resumes and a further 60 seconds play the lesson to its end, after which
        // learn_num must become 1.
        playState.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(StandIns.await(() -> "1".equals(learned())));
    }

    /**
     * Reads learn_num from v5/class/detail; a failed call becomes an AssertionError because the
     * method is used inside await lambdas that cannot throw checked exceptions.
     */
    private static String learned() {
        try {
            return SavedUser.call("v5/class/detail", "roomnumber=900001").getAsJsonObject().get("learn_num").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The query runs on a new single-thread executor and blocks on get, so the database is read
     * off the test thread. The method returns null until a row exists for course 900001.
     */
    private String savedLessonId() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                CourseTable row = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).forUser(userid).courseDao().findByCourseId("900001");
                return row == null ? null : row.lession_id;
            }).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
