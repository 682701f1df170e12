package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.ViewTreeObserver;

/**
 * Hands the bottom bar's top edge to the user list once layout has placed it, then unregisters
 * itself.
 */
class PullTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FullScreenPushActivity activity;

    PullTopLayoutListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Once the bottom layout has a position, hand its top to the list view and stop listening.
        if (this.activity.bottomLinearLayout.getTop() > 0) {
            if (this.activity.xuanJueUserListView != null) {
                this.activity.xuanJueUserListView.setActPullTop(this.activity.bottomLinearLayout.getTop());
            }

            // Runs only after a positive top, so earlier passes keep the listener waiting. It is
            // removed even when the list view is null.
            this.activity.bottomLinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

    }
}
