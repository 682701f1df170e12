package com.bratetix.commonapp.module.user.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * U42: a user's follows and fans come from the server, each reply to the list that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListLoaderTest {
    private ApiServer server;
    private final List<Object> posted = java.util.Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"},"
                + "{\"id\":\"10002\",\"nickname\":\"Bo\"},{\"id\":\"10003\",\"nickname\":\"Cy\"}],"
                + "\"follows\":{\"10001\":[\"10003\"],\"10002\":[\"10001\"],\"10003\":[\"10001\"]}}").getAsJsonObject());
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
    public void onFans(FanListData data) {
        posted.add("fans " + ids(data.list));
    }

    @Subscribe
    public void onFollows(FavListData data) {
        posted.add("follows " + ids(data.list));
    }

    @Test
    public void followsThenFansReachOnlyTheirOwnLists() throws Exception {
        FriendListLoader loader = new FriendListLoader(RuntimeEnvironment.getApplication());
        loader.loadFollows(0, 100, "10001", null);
        waitForPosts(1);
        loader.loadFanList(0, 100, "10001");
        waitForPosts(2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[follows [10003], fans [10002, 10003]]", String.valueOf(posted));
    }

    private static List<String> ids(ArrayList<FanFavItem> list) {
        List<String> ids = new ArrayList<>();
        for (FanFavItem item : list) {
            ids.add(item.getUser().id);
        }
        return ids;
    }

    private void waitForPosts(int count) throws InterruptedException {
        StandIns.await(() -> posted.size() >= count);
    }
}
