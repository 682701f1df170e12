package com.bratetix.commonapp.widget.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * R38: reporting a course (as its detail page opens the report screen) needs a reason; the picked
 * reason reaches v5/jubao/add with the course and the reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonActivityTest {

    @Test
    public void pickedReasonIsReported() throws Exception {
        ApiServer server = StandIns.login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("report_id", "900001");
        intent.putExtra("report_type", "13");
        ReportReasonActivity report = Robolectric.buildActivity(ReportReasonActivity.class, intent).setup().get();

        report.findViewById(R.id.tv_submit).performClick();
        assertEquals(report.getString(R.string.activity_report_reason_12), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        RecyclerView reasons = report.findViewById(R.id.rv_list);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 1280);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        report.findViewById(R.id.tv_submit).performClick();

        StandIns.await(() -> !server.stored("v5/jubao/add").isEmpty());
        JsonObject sent = server.stored("v5/jubao/add").get(0);
        assertEquals("13", sent.get("type").getAsString());
        assertEquals("900001", sent.get("jubao_id").getAsString());
        assertEquals("10001", sent.get("userid").getAsString());
        assertEquals(report.getString(R.string.activity_report_reason_3), sent.get("reason").getAsString());
    }
}
