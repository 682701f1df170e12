package com.bratetix.commonapp.module.message;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * Takes a logged-in user from the login screen to the home screen (the first bottom tab).
 */
public class MessageLauncher {

    public static void launch(Activity activity, UserCache userCache) {
        ActivityRouter.of("MAINAACTIVITY").start(activity, null);
    }
}
