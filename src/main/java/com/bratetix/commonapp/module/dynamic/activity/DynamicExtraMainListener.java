/*
 * Relays ScrollHelper scroll events to DynamicExtraMainActivity. The start of a scroll hides the
 * hint view, while up, down and end events go to whichever fragment is current at that moment.
 * Each hook runs the base callback first and skips a null hint or fragment.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.scroll.ScrollHelper;

class DynamicExtraMainListener extends ScrollHelper.ScrollCallback {

    final DynamicExtraMainActivity activity;

    DynamicExtraMainListener(DynamicExtraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        super.onScrollStart();
        if (activity.hintView != null) {
            // INVISIBLE keeps the hint's space in the layout, so nearby views do not move while it
            // is hidden.
            activity.hintView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollUp() {
        super.onScrollUp();
        if (activity.currentFragment != null) {
            activity.currentFragment.onScrollUp();
        }
    }

    @Override
    public void onScrollDown() {
        super.onScrollDown();
        if (activity.currentFragment != null) {
            activity.currentFragment.onScrollDown();
        }
    }

    @Override
    public void onScrollEnd() {
        super.onScrollEnd();
        if (activity.currentFragment != null) {
            activity.currentFragment.onScrollEnd();
        }
    }
}
