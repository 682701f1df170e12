/*
 * Opens a Flutter personal page inside ReviewPublishFlutterActivity, building its initial route
 * from the cached token, the app's version code and a user id. The user id comes from the USERID
 * extra, or from the cached user when that extra is empty. Only that extra is read; a separate
 * intent is built, so other caller extras are not forwarded.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.ReviewPublishFlutterActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import lib.util.PackageUtil;
import lib.util.StringUtil;

public class ReviewPublishFlutterLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        // Falls back to the logged-in user when no USERID extra is given
        String userid = data != null ? data.getStringExtra("USERID") : "";
        if (StringUtil.isEmptyOrNull(userid)) {
            userid = UserCache.getInstance().userid;
        }
        // Example: with USERID "42", the route becomes personal?platform=android&token=, then the
        // cached token, then &version=, the version code, and finally &userid=42.
        String flutterUrl = "personal?platform=android&token=" + UserCache.getInstance().token + "&version=" + PackageUtil.getVersionCode(fromActivity)
                + "&userid=" + userid;
        Intent intent = FlutterActivity.withNewEngine().initialRoute(flutterUrl).backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent).build(fromActivity);
        // Changing the class keeps the route and background settings the builder stored on the
        // intent, but starts ReviewPublishFlutterActivity instead of plain FlutterActivity.
        intent.setClass(fromActivity, ReviewPublishFlutterActivity.class);
        fromActivity.startActivity(intent);
    }
}
