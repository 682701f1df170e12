package com.bratetix.commonapp.module.dianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.api.ApiServer;

/**
 * D5: the teacher picker lists only the famous teachers of the category it is given (v5/user/getMingjia);
 * a tapped teacher is handed back to the caller on submit.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTeacherActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"},"
                + "{\"id\":\"10002\",\"nickname\":\"Director Wu\",\"ds_verify\":\"1\",\"mingjia_cate\":\"1,2\"},"
                + "{\"id\":\"10003\",\"nickname\":\"Writer Li\",\"ds_verify\":\"1\",\"mingjia_cate\":\"3\"},"
                + "{\"id\":\"10004\",\"nickname\":\"Student Ma\",\"ds_verify\":\"2\",\"mingjia_cate\":\"2\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedTeacherOfTheCategoryIsHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTeacherActivity.class).putExtra("cateid", "2");
        SelectTeacherActivity activity = Robolectric.buildActivity(SelectTeacherActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View row = null;
        for (int i = 0; i < 1000 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            row = rowWith(list, "Director Wu");
        }
        assertNotNull(row);
        assertEquals(1, list.getAdapter().getItemCount());

        row.performClick();
        activity.findViewById(R.id.tv_submit).performClick();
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
