/*
 * Robolectric test that AmapLocator.postLocationStatus leads to exactly one successful
 * LocationResult on the default EventBus, carrying the city set in the test, and that the latitude
 * ends up in LocationCache. The test sets the amap.city and amap.lat system properties before the
 * call and clears them after each test.
 */
package com.bratetix.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.commonbase.cache.location.LocationCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AmapLocatorTest {

    /**
     * Filled by onLocationResult as EventBus delivers events.
     */
    private final List<LocationResult> results = new ArrayList<>();

    @Subscribe
    public void onLocationResult(LocationResult result) {
        results.add(result);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so unregistering keeps this instance from
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
        // System properties are process-wide; clearing them keeps one test's values out of the
        // next.
        System.clearProperty("amap.city");
        System.clearProperty("amap.lat");
    }

    @Test
    public void locationStatusStartsOneFixThatIsPostedAndCached() {
        System.setProperty("amap.city", "Hangzhou");
        System.setProperty("amap.lat", "30.25");
        // Registered before the call so the event is not missed.
        EventBus.getDefault().register(this);

        AmapLocator.postLocationStatus();
        // Runs every task queued on the main looper, so work posted there by postLocationStatus
        // finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one: a duplicate post would fail here.
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess);
        assertEquals("Hangzhou", results.get(0).cityName);
        // The cache holds the latitude as the same text, "30.25", that the test set.
        assertEquals("30.25", LocationCache.getCache(BaseApp.getApp()).lat);
    }
}
