/*
 * Finishes the given activity once an animator stops, whether it ran to its end or was cancelled,
 * so the screen closes either way; start and repeat events are ignored.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.animation.Animator;
import android.app.Activity;

class CloseAnimatorListener implements Animator.AnimatorListener {
    final Activity activity;

    CloseAnimatorListener(Activity shouHuListHalfActivity) {
        this.activity = shouHuListHalfActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
