package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls onFullScreenToggle on the ControlView's onScreenLockClickListener, read
 * at click time, doing nothing while unset.
 */
class ControlClickListenerFour implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerFour(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onScreenLockClickListener != null) {
            controlView.onScreenLockClickListener.onFullScreenToggle();
        }
    }
}
