/*
 * Opens, through the class_detail route, the course page of anchor 10001 for a logged-in seed
 * user. It checks the watch-live button and the fan count, then follows the button into the live
 * room.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course page (Flutter class_detail) of a teacher who is live shows the watch-live button, which opens
 * the teacher's room; the teacher card counts the teacher's fans (the seed's 10002 and 10004 at least).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWatchLiveTest {

    @Test
    public void watchLiveOpensTheLiveTeachersRoom() throws Exception {
        // The anchor map carries both the teacher id 10001 and the course number 900001.
        Map<String, Object> info = new HashMap<>(Map.of("anchor", new HashMap<>(Map.of("id", "10001", "haoma", "900001"))));
        Intent page = SeedUser.call(SeedUser.logIn("13800000002"), "class_detail", Map.of("info", info));
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, page).setup().get();
        View watch = course.findViewById(R.id.tv_watch_live);
        // Waits until the watch-live button becomes visible.
        assertTrue(StandIns.await(() -> watch.getVisibility() == View.VISIBLE));
        // tv_fan must parse as an integer, and it must be at least 2.
        assertTrue(Integer.parseInt(((TextView) course.findViewById(R.id.tv_fan)).getText().toString()) >= 2);

        watch.performClick();
        // Robolectric records the started Intent, and the test reads the room screen's class and
        // number from it.
        Intent room = SeedUser.waitForStart(course);
        assertEquals(WatchLiveActivity.class.getName(), room.getComponent().getClassName());
        // The room Intent carries live room number 800001 under ROOMNUMBER.
        assertEquals("800001", room.getStringExtra("ROOMNUMBER"));
    }
}
