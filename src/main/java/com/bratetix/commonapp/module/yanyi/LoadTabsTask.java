/*
 * Runs the activity's setupFragments with its topItems, used for the delayed lazy page build.
 */
package com.bratetix.commonapp.module.yanyi;

class LoadTabsTask implements Runnable {
    final TecLiveActivity activity;

    LoadTabsTask(TecLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupFragments(activity.topItems);
    }
}
