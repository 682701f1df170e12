/*
 * Runnable that calls HomeActivity.refreshData with the activity and its pendingRefresh value,
 * read when run executes rather than when the runnable was created.
 */
package com.bratetix.commonapp.module.home;

class HomeRefreshRunnable implements Runnable {
    final HomeActivity activity;

    HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeActivity.refreshData(activity, activity.pendingRefresh);
    }
}
