/*
 * Back-press handling for the player controls: in full screen it drops the player to small mode,
 * and in small mode it finishes the hosting Activity, but only when the view's context is an
 * Activity; other modes do nothing.
 */
package com.bratetix.commonapp.module.course.videoplay;

import android.app.Activity;
import android.content.Context;

import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;

class BackPressTrigger implements ControlView.BackPressListener {
    final AliyunVodPlayerView playerView;

    BackPressTrigger(AliyunVodPlayerView view) {
        playerView = view;
    }


    @Override
    public void onBackPressed() {
        if (playerView.screenMode == AliyunScreenMode.Full) {
            playerView.changeScreenMode(AliyunScreenMode.Small);
        } else if (playerView.screenMode == AliyunScreenMode.Small) {
            Context context = playerView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
