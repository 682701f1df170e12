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
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;
import com.bratetix.commonapp.module.hot.kecheng.activity.BoughtCourseDetailActivity;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * C9: a bought course's screen shows the course and its lessons from v5/class/detail; the lesson
 * tapped is saved in the user's Room database and the next visit shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BoughtCourseDetailActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"},{\"id\":\"10002\"}],"
                + "\"courses\":[{\"classid\":\"c1\",\"class_roomnumber\":\"900001\",\"class_name\":\"Acting basics\","
                + "\"count_num\":\"2\",\"anchor_id\":\"10002\",\"lesson_list\":[{\"showid\":\"l1\",\"showtitle\":\"Lesson one\"},"
                + "{\"showid\":\"l2\",\"showtitle\":\"Lesson two\"}]}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        UserCache.getInstance().getCache().userid = "10001";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappedLessonIsRememberedForTheNextVisit() throws Exception {
        LiveItem item = new LiveItem();
        item.anchor = new User();
        item.anchor.id = "10002";
        item.anchor.haoma = "900001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoughtCourseDetailActivity.class).putExtra("COURSEDETAIL", item);

        ActivityController<BoughtCourseDetailActivity> first = Robolectric.buildActivity(BoughtCourseDetailActivity.class, intent).setup();
        TextView title = first.get().findViewById(R.id.course_name);
        waitFor(() -> "Acting basics".equals(title.getText().toString()));

        RecyclerView lessons = first.get().findViewById(R.id.rv_list);
        lessons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 480, 800);
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> savedLessonId() != null);
        assertEquals("l2", savedLessonId());
        first.pause().stop().destroy();

        BoughtCourseDetailActivity second = Robolectric.buildActivity(BoughtCourseDetailActivity.class, intent).setup().get();
        TextView secondTitle = second.findViewById(R.id.course_name);
        waitFor(() -> "Lesson two".equals(secondTitle.getText().toString()));
        assertEquals("Lesson two", secondTitle.getText().toString());
    }

    private static String savedLessonId() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                CourseTable row = CourseDatabase.getInstance(RuntimeEnvironment.getApplication()).forUser("10001").courseDao().findByCourseId("900001");
                return row == null ? null : row.lession_id;
            }).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
