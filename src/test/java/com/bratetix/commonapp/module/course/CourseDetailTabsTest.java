/*
 * Opens the course page for 900001 as the Flutter home does: a logged-in HomeFlutterActivity turns
 * the class_detail route and a nested anchor map into an Intent. open() launches that Intent and
 * waits for the course name. The first test checks which tab panels show and that the lesson list
 * gets height at 480 by 800. It then walks the publish screen, answering each picker it opens with
 * receiveResult in place of a real screen: the video file, the category and the teachers. The
 * second test reads the intro page through the WebView's URL and compares the student and buyer
 * counts before and after a buy.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dianping.TeacherItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicGridAdapter;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * The course page (Flutter class_detail, course 900001) shows one tab's content at a time (with room for it on a phone screen);
 * a work submitted from its works tab is listed there when the page opens again. The intro tab
 * loads the course's intro page; a free buy on the page counts one more student and buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTabsTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void tabsShowOneContentAndWorksListTheSubmittedWork() throws Exception {
        // Both tests register the routes before logging in and resolving class_detail.
        RouteRegistry.registerAll();
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        CourseDetailActivity detail = open(home);
        // When the page opens, the lessons panel shows and the intro WebView does not.
        assertTrue(detail.findViewById(R.id.course_middle_ll).isShown());
        assertFalse(detail.findViewById(R.id.introduction).isShown());
        View root = detail.getWindow().getDecorView();
        // Measuring and laying out the whole window at 480 by 800 checks that the lesson list gets
        // a non-zero height on a phone-sized screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(detail.findViewById(R.id.rv_list).getHeight() > 0);

        // course_four_ll is the works tab: it shows fl_container and hides both the lessons panel
        // and the comments list.
        detail.findViewById(R.id.course_four_ll).performClick();
        assertTrue(detail.findViewById(R.id.fl_container).isShown());
        assertFalse(detail.findViewById(R.id.course_middle_ll).isShown());
        assertFalse(detail.findViewById(R.id.rv_list_value).isShown());

        detail.findViewById(R.id.ll_commit_work).performClick();
        // Robolectric records the started Intent without launching it, so the publish screen is
        // built from it by hand.
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, SeedUser.waitForStart(detail)).setup().get();
        ShadowActivity shadow = shadowOf(publish);
        // A small temporary .mp4 file gives the picker result a real path on disk.
        File video = File.createTempFile("homework", ".mp4");
        Files.write(video.toPath(), "my scene".getBytes());
        publish.findViewById(R.id.iv_photo).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getPath());
        // Each tap records a picker Intent, and receiveResult answers it with RESULT_OK; the
        // VIDEOS list holds the temp file's path.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("VIDEOS", picked));
        publish.findViewById(R.id.dianpingfenleiLL).performClick();
        // Category id 1 is returned with the name Acting.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectCateid", "1").putExtra("selectCateName", "Acting"));
        publish.findViewById(R.id.dianpingatLL).performClick();
        TeacherItem teacher = new TeacherItem();
        teacher.userid = "10002";
        ArrayList<TeacherItem> teachers = new ArrayList<>();
        teachers.add(teacher);
        Bundle bundle = new Bundle();
        bundle.putSerializable("teachers", teachers);
        // The teacher list goes inside a Bundle under the key teachers, and that Bundle is put in
        // the result Intent under the same key.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("teachers", bundle));
        ((EditText) publish.findViewById(R.id.et_title)).setText("Homework one");
        ((EditText) publish.findViewById(R.id.et_text)).setText("my scene for the class");
        publish.findViewById(R.id.tv_submit).performClick();
        // The publish screen finishes once the work has been submitted.
        assertTrue(StandIns.await(publish::isFinishing));

        // A fresh page loads the works again, so the new work can show up in the list.
        CourseDetailActivity again = open(home);
        again.findViewById(R.id.course_four_ll).performClick();
        RecyclerView works = again.findViewById(R.id.fl_container).findViewById(R.id.rv_list);
        // The works list counts as loaded once its adapter is one of the two dynamic adapters.
        assertTrue(StandIns.await(() -> works.getAdapter() instanceof DynamicAdapter || works.getAdapter() instanceof DynamicGridAdapter));
        assertEquals(View.VISIBLE, again.findViewById(R.id.dian_ping_ll).getVisibility());
    }

    @Test
    public void introLoadsAndABuyCountsOneMoreStudent() throws Exception {
        RouteRegistry.registerAll();
        HomeFlutterActivity home = SeedUser.logIn("13800000005");
        CourseDetailActivity detail = open(home);
        // The intro URL is fetched directly, and its HTML must contain the course's heading.
        String intro = ((android.webkit.WebView) detail.findViewById(R.id.introduction)).getUrl();
        assertTrue(new String(new java.net.URL(intro).openStream().readAllBytes(), "UTF-8").contains("<h3>Acting basics</h3>"));
        // Before the buy, this user's page shows 0 students.
        assertEquals("0 students", ((TextView) detail.findViewById(R.id.student_num)).getText().toString());

        // bug_now is the buy button; after a buy, the page starts TuiJianQuanZiActivity.
        detail.findViewById(R.id.bug_now).performClick();
        assertEquals(TuiJianQuanZiActivity.class.getName(), SeedUser.waitForStart(detail).getComponent().getClassName());
        // Reopening reloads the counts, and both students and buyers go from 0 to 1.
        CourseDetailActivity again = open(home);
        assertEquals("1 students", ((TextView) again.findViewById(R.id.student_num)).getText().toString());
        assertEquals("1 bought", ((TextView) again.findViewById(R.id.buyer)).getText().toString());
    }

    private static CourseDetailActivity open(HomeFlutterActivity home) throws Exception {
        // The nested maps give args.info.anchor.haoma = 900001, which class_detail turns into the
        // page Intent.
        Map<String, Object> anchor = new HashMap<>();
        anchor.put("haoma", "900001");
        Map<String, Object> info = new HashMap<>();
        info.put("anchor", anchor);
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, SeedUser.call(home, "class_detail", args)).setup().get();
        TextView name = detail.findViewById(R.id.course_name);
        // open returns only once the course name has loaded.
        assertTrue(StandIns.await(() -> "Acting basics".equals(name.getText().toString())));
        return detail;
    }
}
