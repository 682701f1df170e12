package com.bratetix.commonapp.module.dianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The teacher picker lists only the famous teachers of the category it is given (v5/user/getMingjia:
 * of the shipped seed's users only the verified teacher 10002 of category 1);
 * a tapped teacher is handed back to the caller on submit. On a phone a teacher's row is one short row
 * (avatar, name, check), so the screen lists many teachers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTeacherActivityTest {
    @Rule
    public final TestRule user = SavedUser.each();

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void pickedTeacherOfTheCategoryIsHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTeacherActivity.class).putExtra("cateid", "1");
        SelectTeacherActivity activity = Robolectric.buildActivity(SelectTeacherActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View[] row = new View[1];
        assertTrue(StandIns.await(() -> (row[0] = rowWith(list, "Demo teacher")) != null));
        assertEquals(1, list.getAdapter().getItemCount());

        SeedUser.layOutAsPhone(activity.getWindow().getDecorView());
        assertTrue(row[0].getHeight() > 0 && row[0].getHeight() <= 2280 / 10);
        SeedUser.tap(activity, row[0]);
        SeedUser.tap(activity, activity.findViewById(R.id.tv_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<TeacherItem> teachers = (ArrayList<TeacherItem>) shadowOf(activity).getResultIntent()
                .getBundleExtra("teachers").getSerializable("teachers");
        assertEquals(1, teachers.size());
        assertEquals("10002", teachers.get(0).userid);
    }

    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
