/*
 * Hides the activity's cover image when run; hideCoverAfterDelay schedules it once the profile
 * video has been prepared.
 */
package com.bratetix.commonapp.module.oto.user;

import android.view.View;

class HideCoverRunnable implements Runnable {

    final VTimeOtoUserInfoActivity activity;

    HideCoverRunnable(VTimeOtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.coverView.setVisibility(View.GONE);
    }
}
