/*
 * Runnable that adds one to the activity's lastActionTime on each run, and first hides the host
 * icon if that run finds a PK in progress.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class CountdownTask implements Runnable {
    final FullScreenPushActivity activity;

    CountdownTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check comes before the increment. With balanceLoadTime 10, it matches when
        // lastActionTime is 9, and this run then moves it to 10.
        if (activity.lastActionTime == activity.balanceLoadTime - 1) {
            if (activity.pkInProgress) {
                activity.hideHostIcon();
            }
        }
        activity.lastActionTime++;
    }
}
