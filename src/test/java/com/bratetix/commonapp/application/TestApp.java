package com.bratetix.commonapp.application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The App of every test: Robolectric takes "Test" + the manifest's application class when it
 * stands on the class path. It turns on the check of started activities, so a screen missing
 * from the manifest fails the test that opens it (ActivityNotFoundException, as on a device).
 * Each test gets a fresh default EventBus: an event still queued for the main thread when the last
 * test ended leaves the old bus's main-thread poster waiting for a looper message that never comes.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
        Shadows.shadowOf(this).checkActivities(true);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
