/*
 * Tests BaseActivity through Screen, a subclass whose hooks only record their names. One test
 * compares the recorded order after create. The other opens two screens, calls exitApp(false) on
 * the BaseApp that @Config installs, checks that both are finishing, and checks that destroying
 * one takes it off the activity stack.
 */
package com.bratetix.commonbase.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonbase.application.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BaseActivityTest {

    /**
     * Each hook appends one entry to calls, so the list's toString shows which hooks ran and in
     * what order; parseIntent also records the ID extra of the launch intent.
     */
    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void parseIntent(Intent intent) {
            calls.add("intent:" + intent.getStringExtra("ID"));
        }

        @Override
        protected void setLayout(Bundle savedInstanceState) {
            calls.add("layout");
        }

        @Override
        protected void findViews(Bundle savedInstanceState) {
            calls.add("find");
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
            calls.add("views");
        }

        @Override
        protected void initListeners(Bundle savedInstanceState) {
            calls.add("listeners");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("data");
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
            calls.add("after");
        }
    }

    @Test
    public void createRunsTheHooksInOrderWithTheLaunchIntent() {
        Intent intent = new Intent().putExtra("ID", "7");
        // Only create() is driven, so the expected list holds just the hooks that run during
        // onCreate, and the extra ID "7" appears as intent:7.
        Screen screen = Robolectric.buildActivity(Screen.class, intent).create().get();
        assertEquals("[intent:7, layout, find, views, listeners, data, after]", screen.calls.toString());
    }

    @Test
    public void exitAppFinishesEveryOpenScreen() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        ActivityController<Screen> second = Robolectric.buildActivity(Screen.class).setup();
        // The screen set up last is expected on top, so peek must return second rather than first.
        assertEquals(second.get(), BaseApp.getApp().getActivityStack().peek());

        BaseApp.getApp().exitApp(false);
        // Under Robolectric, finish() only sets the finishing flag, so the pause, stop and destroy
        // below are driven by hand to reach the point where the screen leaves the stack.
        assertTrue(first.isFinishing());
        assertTrue(second.get().isFinishing());

        second.pause().stop().destroy();
        assertFalse(BaseApp.getApp().getActivityStack().contains(second.get()));
    }
}
