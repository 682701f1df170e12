package com.bratetix.commonapp.module.course.dianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dianping.SelectDianPingCateActivity;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.api.ApiServer;

/**
 * D4: the teacher-review categories of v5/post/cate are shown with the preselected one chosen; a
 * tap chooses another, and submit hands its id and name back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDianPingCateActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"}],\"post_cates\":["
                + "{\"id\":1,\"name\":\"Acting\"},{\"id\":2,\"name\":\"Directing\"},{\"id\":3,\"name\":\"Writing\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chosenCategoryIsHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDianPingCateActivity.class).putExtra("selectCateId", "2");
        SelectDianPingCateActivity activity = Robolectric.buildActivity(SelectDianPingCateActivity.class, intent).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tagsLL);
        TextView writing = null;
        for (int i = 0; i < 1000 && writing == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            writing = find(tags, "Writing");
        }
        assertNotNull(writing);

        activity.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2", shadow.getResultIntent().getStringExtra("selectCateid"));
        assertEquals("Directing", shadow.getResultIntent().getStringExtra("selectCateName"));

        writing.performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("3", shadow.getResultIntent().getStringExtra("selectCateid"));
        assertEquals("Writing", shadow.getResultIntent().getStringExtra("selectCateName"));
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
