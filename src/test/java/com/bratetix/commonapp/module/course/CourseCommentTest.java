package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.event.CommentZanResultEvent;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonapp.pojo.course.PinLunListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;

/**
 * C5 and C7: a rating sent from the grade screen is listed under the course (v5/class/evaluate),
 * and a like on it (v5/class/zan) toggles on and off; a rating without text is held back.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private ApiServer server;

    @Subscribe
    public void onComments(PinLunListResponse response) {
        events.add(response);
    }

    @Subscribe
    public void onZan(CommentZanResultEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"nickname\":\"Li Ming\",\"token\":\"tk1\"}],"
                + "\"courses\":[{\"classid\":\"c1\",\"class_roomnumber\":\"900001\",\"class_name\":\"Acting basics\",\"lesson_list\":[]}]}")
                .getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void ratingIsListedAndItsLikeToggles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGradeActivity.class).putExtra("class_number", "900001");
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, intent).setup().get();
        ((EditText) grade.findViewById(R.id.evaluation_et)).setText("Very clear lessons");
        grade.findViewById(R.id.star_four).performClick();
        grade.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 1000 && !grade.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(grade.isFinishing());

        CommentManager comments = new CommentManager(RuntimeEnvironment.getApplication());
        PinLunItem item = load(comments);
        assertEquals("4", item.evaluate_point);
        assertEquals("Very clear lessons", item.evaluate_content);
        assertEquals("0", item.iszan);

        comments.zanComment(grade, "1", item.id);
        assertNotNull(events.poll(5, TimeUnit.SECONDS));
        item = load(comments);
        assertEquals("1", item.iszan);
        assertEquals("1", item.zan_num);

        comments.zanComment(grade, "2", item.id);
        assertNotNull(events.poll(5, TimeUnit.SECONDS));
        assertEquals("0", load(comments).iszan);
    }

    @Test
    public void ratingWithoutTextAsksForAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseGradeActivity.class).putExtra("class_number", "900001");
        CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, intent).setup().get();
        grade.findViewById(R.id.star_four).performClick();
        grade.findViewById(R.id.tv_submit).performClick();

        assertEquals("Write a comment first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(grade.isFinishing());
    }

    private PinLunItem load(CommentManager comments) throws InterruptedException {
        comments.loadComments("900001");
        PinLunListResponse response = (PinLunListResponse) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(response);
        assertEquals(1, response.data.size());
        return response.data.get(0);
    }
}
