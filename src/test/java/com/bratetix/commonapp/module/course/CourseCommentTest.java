/*
 * Tests course ratings against the server. A grade screen is filled in and submitted, then
 * CommentManager reloads the list and the test finds the rating by its text. SavedUser.each
 * receives this test object, and its two @Subscribe handlers put every comment-list response and
 * like result on one queue. The tests drain that queue in arrival order with 20-second polls, one
 * request at a time. Texts carry System.nanoTime so ratings left on the server by earlier runs do
 * not match. The row tests open the course page at phone size and find a rating's row in the
 * comments list by its content.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.event.CommentZanResultEvent;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonapp.pojo.course.PinLunListResponse;
import com.bratetix.commonapp.pojo.user.User;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A rating sent from the grade screen is listed under the course (v5/class/evaluate),
 * and a like on it (v5/class/zan) toggles on and off; a rating without text is held back. A rating given from
 * the course page (seed course 900002, rated by no other test) makes the course's score; a rating's menu deletes the rater's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {
    /**
     * Both handlers feed this queue, so a poll returns whichever event came first. load casts that
     * event to PinLunListResponse, and the like checks accept any event.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onComments(PinLunListResponse response) {
        events.add(response);
    }

    @Subscribe
    public void onZan(CommentZanResultEvent event) {
        events.add(event);
    }

    @Rule
    public final TestRule user = SavedUser.each(this);

    @Test
    public void ratingIsListedAndItsLikeToggles() throws Exception {
        // nanoTime makes the text unique, so load finds this run's rating and not an older one
        // with the same words.
        String text = "Very clear lessons " + System.nanoTime();
        CourseGradeActivity grade = rate(text, R.id.star_four);

        CommentManager comments = new CommentManager(RuntimeEnvironment.getApplication());
        PinLunItem item = load(comments, text);
        // The four stars from star_four come back as evaluate_point 4, and a new rating starts
        // unliked.
        assertEquals("4", item.evaluate_point);
                assertEquals("0", item.iszan);

        // Type 1 likes the rating and type 2 below unlikes it.
        comments.zanComment(grade, "1", item.id);
        // Waiting for the like's result before reloading keeps its event and the list response
        // apart on the shared queue.
        assertNotNull(events.poll(20, TimeUnit.SECONDS));
        item = load(comments, text);
        assertEquals("1", item.iszan);
        // One like from this user moves zan_num from 0 to 1.
        assertEquals("1", item.zan_num);

        comments.zanComment(grade, "2", item.id);
        assertNotNull(events.poll(20, TimeUnit.SECONDS));
        assertEquals("0", load(comments, text).iszan);
    }

    /** Two likes sent before either answers each report the row they were sent for. */
    @Test
    public void twoQuickLikesReportTheirOwnRows() throws Exception {
        // The grade screen here only serves as the context passed to zanComment; the two ratings
        // are added straight through v5/add/evaluate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGradeActivity.class).putExtra("class_number", "900001");
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, intent).setup().get();
        String first = "First" + System.nanoTime();
        String second = "Second" + System.nanoTime();
        SavedUser.call("v5/add/evaluate", "roomnumber=900001&point=3&content=" + first);
        SavedUser.call("v5/add/evaluate", "roomnumber=900001&point=4&content=" + second);
        CommentManager comments = new CommentManager(RuntimeEnvironment.getApplication());
        String firstId = load(comments, first).id;
        String secondId = load(comments, second).id;

        // setPosition is called before each request to tag it with a row, and both likes are sent
        // before either result is read.
        comments.setPosition(0);
        comments.zanComment(grade, "1", firstId);
        comments.setPosition(1);
        comments.zanComment(grade, "1", secondId);
        CommentZanResultEvent one = (CommentZanResultEvent) events.poll(20, TimeUnit.SECONDS);
        CommentZanResultEvent two = (CommentZanResultEvent) events.poll(20, TimeUnit.SECONDS);
        // The results carry hashCode 0 and 1 in whatever order they return, so 0 + 1 = 1 shows
        // each reported its own row. Two results with the same tag would sum to 0 or 2.
        assertEquals(1, one.hashCode + two.hashCode);
    }

    @Test
    public void ratingWithoutTextAsksForAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGradeActivity.class).putExtra("class_number", "900001");
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, intent).setup().get();
        // A star is chosen but evaluation_et is left empty.
        grade.findViewById(R.id.star_four).performClick();
        grade.findViewById(R.id.tv_submit).performClick();

        assertEquals("Write a comment first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The toast is the only signal, and the screen must stay open for the user to add text.
        assertFalse(grade.isFinishing());
    }

    @Test
    public void ratingFromTheCoursePageMakesItsScore() throws Exception {
        // Course 900002 gets only this one two-star rating, so its score after it must be 2.
        User course = new User();
        course.haoma = "900002";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSEDETAIL", course);
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        // clickAddComment is called with a null View. Robolectric only records the started Intent,
        // so a grade screen is built from it by hand.
        page.clickAddComment(null);
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, SeedUser.waitForStart(page)).setup().get();
        ((EditText) grade.findViewById(R.id.evaluation_et)).setText("Too fast for me");
        grade.findViewById(R.id.star_two).performClick();
        grade.findViewById(R.id.tv_submit).performClick();
        // The grade screen finishes once the rating is sent.
        assertTrue(StandIns.await(grade::isFinishing));

        // A fresh page on the same Intent loads the course again, so tv_kc_point shows the new
        // score.
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        TextView point = again.findViewById(R.id.tv_kc_point);
        assertTrue(StandIns.await(() -> "2".equals(point.getText().toString())));
    }

    /** At phone size: a finger on a rating's report icon opens its menu, whose item reads Delete for the rater's own and deletes it. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void ownRatingsMenuDeletesIt() throws Exception {
        // rate returns only after the grade screen has finished, so the page opened next can list
        // the rating.
        String text = "Not for me " + System.nanoTime();
        rate(text, R.id.star_two);
        CourseDetailActivity page = openComments();
        View row = rowOf(page, text);
        // The menu item stays hidden until the report icon is tapped.
        assertFalse(row.findViewById(R.id.tv_more).isShown());
        // Scrolling first puts the icon on screen at the phone size that @Config sets, before the
        // tap.
        SeedUser.scrollTo(page, row.findViewById(R.id.iv_report));
        SeedUser.tap(page, row.findViewById(R.id.iv_report));
        TextView more = row.findViewById(R.id.tv_more);
        assertTrue(more.isShown());
        // For the rater's own rating the menu item reads Delete.
        assertEquals("Delete", more.getText().toString());
        SeedUser.scrollTo(page, more);
        SeedUser.tap(page, more);
        // listed asks v5/class/evaluate directly, so the deletion is checked on the server and not
        // only on the screen.
        assertTrue(StandIns.await(() -> !listed(text)));
    }

    /** A two-star rating's row on the course page colours its first two stars and greys the rest. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void ratingRowColoursItsStars() throws Exception {
        String text = "Half good " + System.nanoTime();
        rate(text, R.id.star_two);
        View row = rowOf(openComments(), text);
        // getCreatedFromResId gives the resource each drawable came from. For two stars, star two
        // is yellow and star three is grey.
        assertEquals(R.drawable.ic_yellow_star, shadowOf(((ImageView) row.findViewById(R.id.star_two)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_grey_star, shadowOf(((ImageView) row.findViewById(R.id.star_three)).getDrawable()).getCreatedFromResId());
    }

    /** Rates the course 900001 from its grade screen with this text and star; the screen closes once the rating is sent. */
    private static CourseGradeActivity rate(String text, int star) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGradeActivity.class).putExtra("class_number", "900001");
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, intent).setup().get();
        ((EditText) grade.findViewById(R.id.evaluation_et)).setText(text);
        grade.findViewById(star).performClick();
        grade.findViewById(R.id.tv_submit).performClick();
        // Callers rely on this wait, because the screen closes only once the rating has been sent.
        assertTrue(StandIns.await(grade::isFinishing));
        return grade;
    }

    /** The course page of 900001 on its comments tab. */
    private static CourseDetailActivity openComments() {
        User course = new User();
        course.haoma = "900001";
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("COURSEDETAIL", course)).setup().get();
        // Tapping course_three_ll switches the page to its comments tab.
        SeedUser.tap(page, page.findViewById(R.id.course_three_ll));
        return page;
    }

    /** The row of the rating with this text, once the comments list shows it. */
    private static View rowOf(CourseDetailActivity page, String text) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.rv_list_value);
        View[] row = new View[1];
        // layOutAsPhone runs before each scan so newly loaded rows are laid out as children. The
        // scan then checks each bound row's content, and the last match wins.
        assertTrue(StandIns.await(() -> {
            SeedUser.layOutAsPhone(page.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.evaluation_content)).getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }

    /**
     * Matches the text anywhere in the server's list as a whole; a failed call throws instead of
     * counting as not listed.
     */
    private static boolean listed(String text) {
        try {
            return SavedUser.call("v5/class/evaluate", "roomnumber=900001").toString().contains(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rating of the course 900001 with this text, as the list loads it. */
    private PinLunItem load(CommentManager comments, String text) throws InterruptedException {
        // Each call sends one request and takes the next queued event as its list. If nothing
        // arrives within 20 seconds, assertNotNull fails.
        comments.loadComments("900001");
        PinLunListResponse response = (PinLunListResponse) events.poll(20, TimeUnit.SECONDS);
        assertNotNull(response);
        for (PinLunItem item : response.data) {
            if (text.equals(item.evaluate_content)) {
                return item;
            }
        }
        // Only an exact text match counts; if there is none, the test fails and names the text.
        throw new AssertionError("not listed: " + text);
    }
}
