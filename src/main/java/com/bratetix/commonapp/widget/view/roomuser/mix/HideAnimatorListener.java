/*
 * Calls MixUserListView.hideAndUnregister when the hide animation ends. A cancelled animator also
 * reaches onAnimationEnd, so that path hides the view too.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
    private final MixUserListView view;

    HideAnimatorListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.hideAndUnregister();
    }
}
