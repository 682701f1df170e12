/*
 * Keeps a static table from route key to launcher. of(key) only records the key, and start looks
 * it up at call time, so a route registered after of() still resolves.
 */
package com.bratetix.commonapp.navigation.router;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by their route key; RouteRegistry.registerAll() fills the table at start.
 */
public class ActivityRouter {
    /**
     * Shared by every router and unsynchronized; registering the same key again replaces the
     * earlier launcher.
     */
    private static final Map<String, ActivityLauncher> launchers = new HashMap<>();

    private final String key;

    private ActivityRouter(String key) {
        this.key = key;
    }

    public static void register(String key, ActivityLauncher launcher) {
        launchers.put(key, launcher);
    }

    public static ActivityRouter of(String key) {
        return new ActivityRouter(key);
    }

    public void start(Activity fromActivity, Intent data) {
        ActivityLauncher launcher = launchers.get(key);
        // An unknown key logs a warning and opens nothing.
        if (launcher == null) {
            Log.w("ActivityRouter", "no route for " + key);
            return;
        }
        launcher.launch(fromActivity, data);
    }
}
