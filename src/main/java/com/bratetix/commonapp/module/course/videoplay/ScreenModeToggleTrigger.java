/*
 * Switches the player's screen mode on each toggle request: Small becomes Full, and any other
 * mode, Full included, becomes Small, applied through changeScreenMode.
 */
package com.bratetix.commonapp.module.course.videoplay;

import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;

class ScreenModeToggleTrigger implements ControlView.ScreenModeToggleListener {
    final AliyunVodPlayerView playerView;

    ScreenModeToggleTrigger(AliyunVodPlayerView view) {
        playerView = view;
    }


    @Override
    public void onScreenModeToggle() {
        AliyunScreenMode screenMode = playerView.screenMode == AliyunScreenMode.Small ?
                AliyunScreenMode.Full : AliyunScreenMode.Small;
        playerView.changeScreenMode(screenMode);
    }
}
