package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;

/**
 * C6: after a purchase the course's circles are loaded and offered; "add" joins them and closes
 * the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiJianQuanZiActivityTest {
    private final BlockingQueue<DynamicTagStatus> results = new LinkedBlockingQueue<>();
    private ApiServer server;

    @Subscribe
    public void onTags(DynamicTagStatus status) {
        results.add(status);
    }

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"}],\"courses\":[{\"classid\":\"c1\","
                + "\"class_roomnumber\":\"900001\",\"quanzi\":[{\"id\":\"q1\",\"name\":\"Actors\"},{\"id\":\"q2\",\"name\":\"Directors\"}]}]}")
                .getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void courseCirclesAreJoined() throws Exception {
        new TagListPresenter(RuntimeEnvironment.getApplication()).loadTags("c1");
        DynamicTagStatus status = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals(2, status.tags.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiJianQuanZiActivity.class).putExtra("TUIJIANQUANZI", status.tags);
        TuiJianQuanZiActivity activity = Robolectric.buildActivity(TuiJianQuanZiActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_add).performClick();
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
