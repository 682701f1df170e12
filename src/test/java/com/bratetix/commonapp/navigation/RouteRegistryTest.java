/*
 * Checks ActivityRouter after RouteRegistry.registerAll has filled it. A registered key starts its
 * screen from a plain Robolectric activity and passes the caller's extras, every key in the
 * router's launchers map can start, and an unknown key starts nothing. Each test reads what was
 * started through the shadow's getNextStartedActivity, which removes one intent per call.
 */
package com.bratetix.commonapp.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.mytask.MyTaskActivity;
import com.bratetix.commonapp.module.qrcode.QRScanActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteRegistryTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Registration runs before each test, so the routing table is filled whichever test runs
        // first.
        RouteRegistry.registerAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredKeyOpensItsScreenWithTheCallersExtras() {
        Intent intent = new Intent();
        intent.putExtra("TITLE", "My tasks");
        ActivityRouter.of("MYTASKACTIVITY").start(activity, intent);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("My tasks", started.getStringExtra("TITLE"));
    }

    @Test
    public void registeredKeyOpensItsScreenWithoutExtras() {
        ActivityRouter.of("QRSCANACTIVITY").start(activity, null);

        assertEquals(QRScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the manifest check on (TestApp), a key whose screen is not declared throws here. */
    @Test
    public void everyRegisteredKeyOpensADeclaredScreen() throws Exception {
        // Reads the router's private launchers map by reflection; get(null) works only because the
        // field is static.
        java.lang.reflect.Field table = ActivityRouter.class.getDeclaredField("launchers");
        table.setAccessible(true);
        for (Object key : ((java.util.Map<?, ?>) table.get(null)).keySet()) {
            // Each key gets an empty Intent, the same path a caller with extras takes.
            ActivityRouter.of((String) key).start(activity, new Intent());
            // The key is the failure message, so a failing run names the route whose screen could
            // not start.
            assertNotNull((String) key, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void unregisteredKeyOpensNothing() {
        // The test depends on this key being absent from what registerAll registers.
        ActivityRouter.of("SETTINGACTIVITY").start(activity, new Intent());

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
