package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onMoreClickListener, read at click time, and does
 * nothing while it is unset.
 */
class ControlClickListenerFive implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerFive(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onMoreClickListener != null) {
            controlView.onMoreClickListener.onClick();
        }
    }
}
