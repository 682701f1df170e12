package com.bratetix.commonapp.module.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile editor (Flutter personal_edit) shows the user's number and opens the job editor from its job row; the job
 * typed there is saved (v5/users/save) and shown on the row, as is the age of a birthday picked; a company
 * (10003) has its company rows, whose size it types is saved (v5/companyInfo/save) and shown on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void jobAndBirthdayAreSavedAndShown() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        TextView number = edit.findViewById(R.id.tv_bbhao);
        assertTrue(StandIns.await(() -> "800004".equals(number.getText().toString())));
        // the delivery address page is titled as such
        edit.findViewById(R.id.deliveryAddressLL).performClick();
        assertEquals("Delivery address", SeedUser.waitForStart(edit).getStringExtra("TITLE"));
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

    /** As the company 10003 the editor shows its five company rows, not the personal ones; the size typed from its row is saved (v5/companyInfo/save) and shown. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void companyRowsShowAndTheSizeTypedIsSaved() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000003");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        View root = edit.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        for (int id : new int[]{R.id.ll_qiye_time, R.id.ll_qiye_address, R.id.ll_qiye_intro, R.id.ll_qiye_dbzp, R.id.ll_qiye_range}) {
            View row = edit.findViewById(id);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(row.isShown() && row.getHeight() > 0 && at[1] + row.getHeight() <= 2280);
        }
        assertTrue(!edit.findViewById(R.id.heightLL).isShown());
        edit.findViewById(R.id.ll_qiye_range).performClick();
        Intent started = SeedUser.waitForStart(edit);
        EditSummaryActivity range = Robolectric.buildActivity(EditSummaryActivity.class, started).setup().get();
        ((EditText) range.findViewById(R.id.et_what)).setText("Film,TV");
        range.findViewById(R.id.tv_submit).performClick();
        shadowOf(edit).receiveResult(started, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());

        assertTrue(StandIns.await(() -> "[\"Film\",\"TV\"]".equals(companyInfo("rang"))));
        TextView size = edit.findViewById(R.id.tv_qiye_range);
        assertTrue(StandIns.await(() -> "Film,TV".equals(size.getText().toString())));
    }

    /** A field of the company info the API stand-in holds for 10003, as JSON ("" while none). */
    private static String companyInfo(String field) {
        try {
            JsonObject user = FullScreenPullActivityTest.api("v5/users/detail/10003", "");
            return user.has("company_info") ? String.valueOf(user.getAsJsonObject("company_info").get(field)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The photos the profile saved (photo_pics, as the photo wall sends them) come back with the profile and show on the wall. */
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

    /** Photos added to the wall in two picks are each saved once (photo_pics). */
    @Test
    public void wallPhotosOfTwoPicksAreSavedOnce() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000005");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, SeedUser.call(home, "personal_edit", new HashMap<>())).setup().get();
        androidx.recyclerview.widget.RecyclerView wall = edit.findViewById(R.id.rv_list);
        for (int picks = 1; picks <= 2; picks++) {
            SeedUser.layOutAsPhone(edit.getWindow().getDecorView());
            wall.getChildAt(wall.getChildCount() - 1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivity();
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", new ArrayList<>(List.of(File.createTempFile("wall", ".jpg").getPath()))));
            int saved = picks;
            assertTrue(StandIns.await(() -> wallPhotos() >= saved));
        }
        SavedUser.settle();
        assertEquals(2, wallPhotos());
    }

    /** How many wall photos the API stand-in holds for 10005. */
    private static int wallPhotos() {
        try {
            JsonObject user = FullScreenPullActivityTest.api("v5/users/detail/10005", "");
            return user.has("photo_pics") ? user.getAsJsonArray("photo_pics").size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
