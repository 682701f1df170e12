/*
 * Opens the room marquee's link in the in-app web page when the marquee is tapped, with the user's
 * token added to the URL by UrlBuilder.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.StringUtil;

class FullScreenMarqueeClickListener implements View.OnClickListener {
    private final FullScreenPullActivity activity;

    FullScreenMarqueeClickListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the tip cache is missing or the URL is null or empty, the tap does nothing.
        if (activity.tipCache == null || StringUtil.isEmptyOrNull(activity.tipCache.room_marquee_msg_url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("URL", UrlBuilder.appendToken(activity.tipCache.room_marquee_msg_url, activity.userCache.token));
        ActivityRouter.of("WEBACTIVITY").start(activity, intent);
    }
}
