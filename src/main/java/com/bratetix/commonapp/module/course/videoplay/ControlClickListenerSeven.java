package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onScreenRecordClickListener, read at click time, and
 * does nothing while it is unset.
 */
class ControlClickListenerSeven implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerSeven(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onScreenRecordClickListener != null) {
            controlView.onScreenRecordClickListener.onClick();
        }
    }
}
