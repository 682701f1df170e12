package com.bratetix.commonapp.module.course.videoplay;

/**
 * The player's control bar callbacks used by the play screen.
 */
public class ControlView {

    public interface ControlBackCallback {
        void onBack();
    }
}
