package com.bratetix.commonapp.module.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * U34: the profile editor (Flutter personal_edit) opens the job editor from its job row; the job
 * typed there is saved (v5/users/save) and shown on the row, as is the age of a birthday picked.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void jobAndBirthdayAreSavedAndShown() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        edit.findViewById(R.id.jobLL).performClick();
        Intent started = SeedUser.waitForStart(edit);
        assertEquals(EditJobActivity.class.getName(), started.getComponent().getClassName());
        EditJobActivity job = Robolectric.buildActivity(EditJobActivity.class, started).setup().get();
        ((EditText) job.findViewById(R.id.et_what)).setText("Director");
        job.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(job);
        shadowOf(edit).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());

        TextView shown = edit.findViewById(R.id.tv_job);
        assertTrue(StandIns.await(() -> "Director".equals(shown.getText().toString())));

        edit.findViewById(R.id.birthLL).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dp_date)).updateDate(2000, 0, 1);
        dates.findViewById(R.id.tv_confirm).performClick();
        String age = Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears() + edit.getString(R.string.Edit_txt_sui);
        TextView birth = edit.findViewById(R.id.tv_birth);
        assertTrue(StandIns.await(() -> age.equals(birth.getText().toString())));
    }

    /** U34: the photos the profile saved (photo_pics, as the photo wall sends them) come back with the profile and show on the wall. */
    @Test
    public void savedPhotosShowOnTheWall() throws Exception {
        StandIns.api();
        String star = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000004&password=demo123").get("token").getAsString();
        FullScreenPullActivityTest.api("v5/users/save", "photo_pics=/static_data/a.jpg,/static_data/b.jpg&token=" + star);
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        assertTrue(StandIns.await(() -> com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache().photo_pics != null));
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        // the two photos and the add tile
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) edit.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /** U34/U69: a company's profile rows, as their editors answer, are saved and shown back from the server. */
    @Test
    public void companyRowsAreSavedAndShown() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000003");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        shadowOf(edit).callOnActivityResult(131, android.app.Activity.RESULT_OK, new Intent().putExtra("SUMMARY", "Films since 2010"));
        shadowOf(edit).callOnActivityResult(132, android.app.Activity.RESULT_OK, new Intent().putExtra("works", "Night Train"));
        shadowOf(edit).callOnActivityResult(133, android.app.Activity.RESULT_OK, new Intent().putExtra("SUMMARY", "Studio,Agency"));
        TextView range = edit.findViewById(R.id.tv_qiye_range);
        assertTrue(StandIns.await(() -> "Studio,Agency".equals(range.getText().toString())));
        assertEquals("Films since 2010", ((TextView) edit.findViewById(R.id.tv_qiye_intro)).getText().toString());
        assertEquals("Night Train", ((TextView) edit.findViewById(R.id.tv_qiye_dbzp)).getText().toString());
    }
}
