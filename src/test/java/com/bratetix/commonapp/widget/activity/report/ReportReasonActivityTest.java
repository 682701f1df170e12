/*
 * Opens course 900001 as seed user 13800000001 and finds the report icon two places after the back
 * button in the title bar. The icon is clicked repeatedly until the page starts an activity. On
 * the report screen the test submits with no reason, picks the first listed reason, then picks the
 * last row and submits without text, then types a reason and submits again. Each step checks the
 * toast or the row's input. laidOut re-lays the list so rows have view holders, and the end reads
 * the requests stored by ApiServer for v5/jubao/add.
 */
package com.bratetix.commonapp.widget.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * The report icon of a course page (Flutter class_detail) opens the report reasons; a report
 * needs a reason, a listed reason shows no input, "other" asks for a text, and the typed reason
 * reaches v5/jubao/add with the course and the reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonActivityTest {

    @Test
    public void typedOtherReasonIsReported() throws Exception {
        Map<String, Object> info = new HashMap<>(Map.of("anchor", new HashMap<>(Map.of("id", "10001", "haoma", "900001"))));
        Intent page = SeedUser.call(SeedUser.logIn("13800000001"), "class_detail", Map.of("info", info));
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, page).setup().get();
        ViewGroup bar = (ViewGroup) course.findViewById(R.id.iv_back).getParent();
        // The icon is found by position, the second sibling after iv_back, so reordering the bar's
        // children changes which view is clicked.
        View reportIcon = bar.getChildAt(bar.indexOfChild(course.findViewById(R.id.iv_back)) + 2);
        Intent[] next = new Intent[1];
        // The click is repeated inside the wait until a start appears, which covers the time the
        // course takes to load.
        assertTrue(StandIns.await(() -> {
            reportIcon.performClick(); // does nothing until the course has loaded
            return (next[0] = shadowOf(course).getNextStartedActivity()) != null;
        }));
        ReportReasonActivity report = Robolectric.buildActivity(ReportReasonActivity.class, next[0]).setup().get();

        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("Choose a reason", ShadowToast.getTextOfLatestToast());
        // The list is re-laid after each change, because findViewHolderForAdapterPosition gives
        // null for rows that have not been laid out.
        RecyclerView reasons = laidOut(report);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A listed reason's row has no et_content view at all, not merely a hidden one.
        assertNull(laidOut(report).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content));
        // The "other" reason is the last row; with five reasons it is index 4.
        int other = reasons.getAdapter().getItemCount() - 1;
        laidOut(report).findViewHolderForAdapterPosition(other).itemView.performClick();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("Describe the other reason", ShadowToast.getTextOfLatestToast());
        EditText text = laidOut(report).findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        text.setText("Wrong price");
        report.findViewById(R.id.tv_submit).performClick();

        ApiServer server = StandIns.api();
        // Submitting is asynchronous, so the test waits and matches on the typed text, which
        // ignores other stored reports.
        assertTrue(StandIns.await(() -> server.stored("v5/jubao/add").stream().anyMatch(r -> "Wrong price".equals(r.get("reason").getAsString()))));
        JsonObject sent = server.stored("v5/jubao/add").stream().filter(r -> "Wrong price".equals(r.get("reason").getAsString())).findFirst().get();
        // The report carries the type, the course number as jubao_id and the reporter's user id.
        assertEquals("13", sent.get("type").getAsString());
        assertEquals("900001", sent.get("jubao_id").getAsString());
        assertEquals("10001", sent.get("userid").getAsString());
    }

    /**
     * An exact 720 × 2560 box makes the list tall enough to lay out every reason row, the last one
     * included.
     */
    private static RecyclerView laidOut(ReportReasonActivity report) {
        RecyclerView reasons = report.findViewById(R.id.rv_list);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 2560);
        return reasons;
    }
}
