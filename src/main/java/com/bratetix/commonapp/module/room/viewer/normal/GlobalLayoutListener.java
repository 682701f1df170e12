/*
 * Forwards each global layout pass of the view tree it is registered on to the activity's
 * adjustMsgPosition and keeps no state of its own.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FullScreenPullActivity activity;

    GlobalLayoutListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.adjustMsgPosition();
    }
}
