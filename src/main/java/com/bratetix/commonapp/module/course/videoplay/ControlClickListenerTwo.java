package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onPlayStateClickListener, read at click time, and
 * does nothing while it is unset.
 */
class ControlClickListenerTwo implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerTwo(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onPlayStateClickListener != null) {
            controlView.onPlayStateClickListener.onClick();
        }
    }
}
