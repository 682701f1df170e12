/*
 * Subscribes the test itself on the default EventBus, asks WeatherRequest for a city's weather,
 * and waits for the CityWeatherData posted back.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.module.hot.HotPageTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weather asked for the located city comes back as that city's stored weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest {
    /**
     * Volatile because the posting thread may differ from the test thread that polls it.
     */
    private volatile CityWeatherData weather;

    @Subscribe
    public void onWeather(CityWeatherData data) {
        weather = data;
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so this instance never stays registered for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void weatherOfTheCity() throws Exception {
        HotPageTest.signIn();
        // Registered after signing in and before the request, so the answer cannot be missed.
        EventBus.getDefault().register(this);
        new WeatherRequest(RuntimeEnvironment.getApplication()).requestWeather(System.getProperty("amap.city", "北京市"));
        HotPageTest.await(() -> weather != null);
        assertEquals("北京市", weather.city);
        assertEquals("3", weather.tmp);
        assertEquals("Sunny", weather.wea);
    }
}
