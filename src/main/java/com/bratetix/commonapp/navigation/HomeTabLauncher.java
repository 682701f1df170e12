/*
 * Ignores the passed intent and opens the Flutter home page through FlutterNavigator with the
 * arguments "home" and 0, so caller extras are never forwarded.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;
import com.bratetix.commonapp.router.FlutterNavigator;

public class HomeTabLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        FlutterNavigator.startHomeFlutterPage(fromActivity, "home", 0);
    }
}
