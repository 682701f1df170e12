/*
 * Flips the player's fullScreenToggled flag through setFullScreenToggled on each toggle request,
 * so two requests restore the original state.
 */
package com.bratetix.commonapp.module.course.videoplay;

class FullScreenToggleTrigger implements ControlView.FullScreenToggleListener {
    final AliyunVodPlayerView playerView;

    FullScreenToggleTrigger(AliyunVodPlayerView view) {
        playerView = view;
    }


    @Override
    public void onFullScreenToggle() {
        playerView.setFullScreenToggled(!playerView.fullScreenToggled);
    }
}
