/*
 * One way to open a screen from an activity with an intent.
 */
package com.bratetix.commonapp.navigation.launcher;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLauncher {
    void launch(Activity fromActivity, Intent data);
}
