package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.user.SlideUserStatus;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved user looks up another user's video, mic, open type, PK rank and 1-to-1 status
 * against the API stand-in; the device and push tokens and the city it sends are stored with
 * its record.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLookUpTest {
    /**
     * Answers may be posted from other threads, hence the concurrent map; a second event of one
     * class replaces the first, so size counts distinct answer types.
     */
    private final Map<Class<?>, Object> events = new ConcurrentHashMap<>();
    private UserActionHelper helper;

    @Before
    public void savedUser() throws Exception {
        // The login goes straight to the API, so each test starts with a real id and token.
        JsonObject login = post("v5/users/login", "mobile=13800000001&password=demo123").getAsJsonObject("data");
        UserCache cache = new UserCache();
        cache.userid = login.get("id").getAsString();
        cache.token = login.get("token").getAsString();
        UserCache.getInstance().saveCache(cache);
        // HttpUtil gets the token as well, so the helper's requests are made as this user.
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        helper = new UserActionHelper(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance from receiving events posted during later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void lookingUpAnotherUserPostsEachAnswer() throws Exception {
        helper.requestPersonVideo("10002");
        helper.requestOnMicStatus("10002");
        helper.requestOpenType("10002");
        // The PK rank lookup takes the room number 800002 rather than a user id.
        helper.requestPkRankInfo(null, "800002");
        helper.requestOneToOneStatus("10002");
        helper.requestSlideStatus("10002");
        // Six requests each answer with a different event class, so six entries means every answer
        // arrived.
        StandIns.await(() -> events.size() >= 6);
        assertEquals(6, events.size());
        assertEquals(true, ((UserOnMicData) events.get(UserOnMicData.class)).onmic); // the seed teacher is live
        assertTrue(((PKLevelData) events.get(PKLevelData.class)).data.contains("\"userid\":\"10002\""));
        assertTrue(((UserOtoInfoData) events.get(UserOtoInfoData.class)).info.isOtoFree());
        assertTrue(((SlideUserStatus) events.get(SlideUserStatus.class)).data.contains("Demo teacher"));
    }

    @Test
    public void deviceAndPushTokensAndCityAreStored() throws Exception {
        helper.uploadDeviceToken("device-1");
        helper.uploadFcmToken("fcm-1");
        helper.setCity("Hangzhou");
        JsonObject me = null;
        for (int i = 0; i < 500 && (me == null || !me.has("city") || StandIns.api().pushToken("fcm-1") == null
                || StandIns.api().pushToken("device-1") == null); i++) {
            Thread.sleep(20);
            me = post("v5/users", "token=" + UserCache.getInstance().getCache().token).getAsJsonObject("data");
        }
        assertEquals("Hangzhou device fcm", me.get("city").getAsString() + " " + StandIns.api().pushToken("device-1")
                + " " + StandIns.api().pushToken("fcm-1"));
    }

    private static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandIns.api().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request; try-with-resources closes the stream.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Subscribe
    public void onVideo(UserVideoVoiceData data) {
        // Every handler keys by runtime class, so each answer type lands in its own entry.
        events.put(data.getClass(), data);
    }

    @Subscribe
    public void onMic(UserOnMicData data) {
        events.put(data.getClass(), data);
    }

    @Subscribe
    public void onOpenType(UserStatusData data) {
        events.put(data.getClass(), data);
    }

    @Subscribe
    public void onPk(PKLevelData data) {
        events.put(data.getClass(), data);
    }

    @Subscribe
    public void onOto(UserOtoInfoData data) {
        events.put(data.getClass(), data);
    }

    @Subscribe
    public void onSlide(SlideUserStatus data) {
        events.put(data.getClass(), data);
    }
}
