package com.bratetix.commonapp.application;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The App of every test: Robolectric takes "Test" + the manifest's application class when it
 * stands on the class path. It turns on the check of started activities, so a screen missing
 * from the manifest fails the test that opens it (ActivityNotFoundException, as on a device).
 */
public class TestApp extends App implements TestLifecycleApplication {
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
