package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onScreenShotClickListener, read at click time, and
 * does nothing while it is unset.
 */
class ControlClickListenerSix implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerSix(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onScreenShotClickListener != null) {
            controlView.onScreenShotClickListener.onClick();
        }
    }
}
