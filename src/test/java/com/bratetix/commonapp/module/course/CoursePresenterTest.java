package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.attention.CourseDetailData;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.attention.VideoPathStatus;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;

/**
 * C1 and C4: a course's detail arrives with its chapters and lessons; buying a paid course asks for
 * payment and its lessons stay locked, while a free course opens and its lessons play.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePresenterTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private ApiServer server;
    private CoursePresenter presenter;

    @Subscribe
    public void onDetail(CourseDetailData data) {
        events.add(data);
    }

    @Subscribe
    public void onBuy(FreeKCBuyResult result) {
        events.add(result);
    }

    @Subscribe
    public void onPlayAuth(VideoPathStatus status) {
        events.add(status);
    }

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(JsonParser.parseString("{\"users\":[{\"id\":\"10001\",\"token\":\"tk1\"},"
                + "{\"id\":\"10002\",\"nickname\":\"Teacher Wang\"}],\"courses\":["
                + course("c1", "900001", "0") + "," + course("c2", "900002", "1") + "]}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        presenter = new CoursePresenter(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void detailArrivesWithItsLessons() throws Exception {
        presenter.requestCourseDetail("900001");
        CourseDetailData data = (CourseDetailData) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(data);
        assertEquals("Course c1", data.courseItem.class_name);
        assertEquals("0", data.courseItem.is_buy);
        assertEquals("Teacher Wang", data.courseItem.anchor.nickname);
        assertEquals("Lesson two", data.courseItem.lesson_list.get(0).class_list.get(1).showtitle);
    }

    @Test
    public void paidCourseAsksForPaymentAndStaysLocked() throws Exception {
        presenter.setBuyHash(7);
        presenter.buyFree("900001");
        FreeKCBuyResult result = (FreeKCBuyResult) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(7, result.hashCode);
        assertTrue(result.success);
        assertTrue(result.needpay);
        assertEquals("99", result.price);

        presenter.loadPlayAuth("c1-l1", "Lesson one");
        VideoPathStatus status = (VideoPathStatus) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("403", status.getApi_code());
    }

    @Test
    public void freeCourseOpensAndItsLessonsPlay() throws Exception {
        presenter.buyFree("900002");
        FreeKCBuyResult result = (FreeKCBuyResult) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        assertTrue(result.success);
        assertTrue(!result.needpay);

        presenter.loadPlayAuth("c2-l1", "Lesson one");
        VideoPathStatus status = (VideoPathStatus) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("200", status.getApi_code());
        assertEquals("v1", status.data.videoid);
        assertEquals("Lesson one", status.title);
    }

    private static String course(String id, String number, String free) {
        return "{\"classid\":\"" + id + "\",\"class_roomnumber\":\"" + number + "\",\"class_name\":\"Course " + id + "\","
                + "\"is_free\":\"" + free + "\",\"price\":\"99\",\"anchor_id\":\"10002\","
                + "\"lesson_list\":[{\"showid\":\"" + id + "-ch1\",\"showtitle\":\"Chapter one\",\"class_list\":["
                + "{\"showid\":\"" + id + "-l1\",\"showtitle\":\"Lesson one\",\"videoid\":\"v1\"},"
                + "{\"showid\":\"" + id + "-l2\",\"showtitle\":\"Lesson two\",\"videoid\":\"v2\"}]}]}";
    }
}
