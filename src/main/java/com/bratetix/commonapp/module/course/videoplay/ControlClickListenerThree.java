package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls onScreenModeToggle on the ControlView's onScreenModeClickListener, read
 * at click time, doing nothing while unset.
 */
class ControlClickListenerThree implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerThree(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onScreenModeClickListener != null) {
            controlView.onScreenModeClickListener.onScreenModeToggle();
        }
    }
}
