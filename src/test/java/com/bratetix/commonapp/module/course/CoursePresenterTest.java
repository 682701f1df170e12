/*
 * Checks CoursePresenter's three server calls for a saved user. Each answer comes back as an
 * EventBus event, which the matching handler puts on one queue. Each test makes one call at a time
 * and polls the queue for at most 5 seconds. The paid-course test also checks that the hash set
 * with setBuyHash comes back on the buy result.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.module.attention.CourseDetailData;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.attention.VideoPathStatus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * On the shipped seed's courses: a course's detail arrives with its chapters and lessons;
 * buying the paid course 900002 asks for payment and its lessons stay locked, while the free course
 * 900001 opens and its lessons play.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePresenterTest {
    /**
     * All three handlers feed this queue; after each call the test casts the next event to the
     * type it expects.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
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

    @Rule
    public final TestRule user = SavedUser.each(this);

    @Before
    public void setUp() throws Exception {
        // Each test gets a new presenter built on the application context.
        presenter = new CoursePresenter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailArrivesWithItsLessons() throws Exception {
        presenter.requestCourseDetail("900001");
        CourseDetailData data = (CourseDetailData) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(data);
        assertEquals("Acting basics", data.courseItem.class_name);
        // is_buy 0 means this user has not bought the course.
        assertEquals("0", data.courseItem.is_buy);
        assertEquals("Demo user", data.courseItem.anchor.nickname);
        // Lesson two sits at chapter index 0 of lesson_list and lesson index 1 of class_list.
        assertEquals("Lesson two", data.courseItem.lesson_list.get(0).class_list.get(1).showtitle);
    }

    @Test
    public void paidCourseAsksForPaymentAndStaysLocked() throws Exception {
        // The hash 7 set here must come back on the result, so a caller can match the answer to
        // its request.
        presenter.setBuyHash(7);
        presenter.buyFree("900002");
        FreeKCBuyResult result = (FreeKCBuyResult) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(7, result.hashCode);
        assertTrue(result.success);
        // success with needpay true means the buy was accepted but still needs payment, at price
        // 99.
        assertTrue(result.needpay);
        assertEquals("99", result.price);

        // Lesson 2001 belongs to the paid course, and its play auth is refused with api code 403.
        presenter.loadPlayAuth("2001", "Breathing");
        VideoPathStatus status = (VideoPathStatus) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("403", status.getApi_code());
    }

    @Test
    public void freeCourseOpensAndItsLessonsPlay() throws Exception {
        presenter.buyFree("900001");
        FreeKCBuyResult result = (FreeKCBuyResult) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(result);
        assertTrue(result.success);
        // The free course needs no payment.
        assertTrue(!result.needpay);

        presenter.loadPlayAuth("1001", "Lesson one");
        VideoPathStatus status = (VideoPathStatus) events.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("200", status.getApi_code());
        // Play auth for lesson 1001 returns video id v1001 and echoes the title passed in.
        assertEquals("v1001", status.data.videoid);
        assertEquals("Lesson one", status.title);
    }
}
