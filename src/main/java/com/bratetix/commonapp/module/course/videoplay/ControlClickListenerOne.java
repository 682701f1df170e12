package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onBackClickListener, read at click time, and does
 * nothing while it is unset.
 */
class ControlClickListenerOne implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerOne(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onBackClickListener != null) {
            controlView.onBackClickListener.onBackPressed();
        }
    }
}
