/*
 * Touch handler for the press-to-review layout in LargePicActivity. A press starts the timed
 * review once: it hides the review and back layouts, shows the countdown ring and posts a
 * ScreenShotRegistEvent with the reviewed item's position. Releasing hides the ring, stops the
 * countdown and closes the screen, so the picture can be viewed only while it is held.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.module.message.chat.ScreenShotRegistEvent;

import org.greenrobot.eventbus.EventBus;

class ReviewTouchListener implements View.OnTouchListener {

    final LargePicActivity activity;

    ReviewTouchListener(LargePicActivity largePicActivity) {
        activity = largePicActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The flag stays false after the first press, so later presses neither restart the
                // countdown nor post the event again.
                if (activity.canStartReview) {
                    activity.canStartReview = false;
                    activity.reviewOnceLayout.setVisibility(View.GONE);
                    activity.backLayout.setVisibility(View.GONE);
                    activity.countProgress.setVisibility(View.VISIBLE);
                    activity.startCountdown();
                    ScreenShotRegistEvent registEvent = new ScreenShotRegistEvent();
                    registEvent.itemPosition = activity.reviewCountItem.itemPosition;
                    EventBus.getDefault().post(registEvent);
                }
                break;
            // Release closes the activity even when this press did not start a review.
            case MotionEvent.ACTION_UP:
                activity.countProgress.setVisibility(View.GONE);
                activity.reviewOnceLayout.setVisibility(View.VISIBLE);
                activity.stopCountdown();
                activity.finish();
                break;
        }
        return false;
    }

}
