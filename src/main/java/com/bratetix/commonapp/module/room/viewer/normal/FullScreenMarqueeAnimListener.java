/*
 * Hides the marquee text when its animation ends, and leaves repeat and start events to the base
 * listener.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;
import android.view.animation.Animation;

import lib.textview.AlwaysMarqueeTextView;

class FullScreenMarqueeAnimListener extends AlwaysMarqueeTextView.MarqueeListener {
    final FullScreenPullActivity activity;

    FullScreenMarqueeAnimListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The check keeps a marquee that is still running visible. Only a stopped one becomes
        // INVISIBLE, which keeps its layout space so nearby views do not shift.
        if (!activity.marqueeText.isMarqueeRunning()) {
            activity.marqueeText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }
}
