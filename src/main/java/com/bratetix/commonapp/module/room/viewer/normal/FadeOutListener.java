/*
 * Animator listener holding its room screen and overriding no callbacks of the adapter.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.animation.AnimatorListenerAdapter;

class FadeOutListener extends AnimatorListenerAdapter {
    private final FullScreenPullActivity activity;

    FadeOutListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
