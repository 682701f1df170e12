package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishTxtActivity;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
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
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

/**
 * D1 + the feed: a text dynamic published from PublishTxtActivity is stored by the server and comes
 * back, with its author and under the auto-chosen category, in the list the feed asks for; liking
 * it then shows in the next load.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTxtFeedTest {
    private ApiServer server;
    private AllDyanmicListStatus status;
    private NotifyDynamicData liked;
    private volatile boolean tagsLoaded;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\",\"nickname\":\"Ann\"}],"
                + "\"post_cates\":[{\"id\":\"7\",\"name\":\"Film\"}]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onList(AllDyanmicListStatus status) {
        this.status = status;
    }

    @Subscribe
    public void onTags(PublishTagStatus status) {
        tagsLoaded = true;
    }

    @Subscribe
    public void onNotify(NotifyDynamicData data) {
        liked = data;
    }

    @Test
    public void publishedTextComesBackInTheFeed() throws Exception {
        ActivityController<PublishTxtActivity> controller = Robolectric.buildActivity(PublishTxtActivity.class).setup();
        PublishTxtActivity activity = controller.get();
        for (int i = 0; i < 1000 && !tagsLoaded; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        ((EditText) activity.findViewById(R.id.et_text)).setText("first day on set");
        activity.findViewById(R.id.tv_submit).performClick();
        StandIns.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());

        DynamicActionManager manager = new DynamicActionManager(RuntimeEnvironment.getApplication());
        manager.setRequestTag(42);
        manager.requestList(0, 20, "7");
        awaitList();
        assertEquals(1, status.list.size());
        assertEquals("first day on set", status.list.get(0).content);
        assertEquals("Ann", status.list.get(0).user.nickname);
        assertEquals(42, status.mHashCode);

        manager.like(activity, status.list.get(0).id);
        StandIns.await(() -> liked != null);
        assertEquals("1", liked.islike);
        status = null;
        manager.requestList(0, 20, "");
        awaitList();
        assertEquals("1", status.list.get(0).like_num);
        assertTrue(status.list.get(0).isZan());
    }

    private void awaitList() throws InterruptedException {
        StandIns.await(() -> status != null);
    }
}
