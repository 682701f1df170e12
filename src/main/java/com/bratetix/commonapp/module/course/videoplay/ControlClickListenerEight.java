package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

/**
 * Click handler that calls the ControlView's onDefinitionClickListener, read at click time, and
 * does nothing while it is unset.
 */
class ControlClickListenerEight implements View.OnClickListener {
    final ControlView controlView;

    ControlClickListenerEight(ControlView view) {
        controlView = view;
    }

    @Override
    public void onClick(View view) {
        if (controlView.onDefinitionClickListener != null) {
            controlView.onDefinitionClickListener.onClick();
        }
    }
}
