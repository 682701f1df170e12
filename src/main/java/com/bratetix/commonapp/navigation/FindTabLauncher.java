/*
 * Ignores the passed intent and opens the Flutter home page through FlutterNavigator with the
 * arguments "find" and 2, so no caller extras are forwarded.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;
import com.bratetix.commonapp.router.FlutterNavigator;

public class FindTabLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        FlutterNavigator.startHomeFlutterPage(fromActivity, "find", 2);
    }
}
