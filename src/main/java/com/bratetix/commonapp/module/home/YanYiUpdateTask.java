/*
 * Runnable that rebuilds the activity's fragments from its current topItems list when run.
 */
package com.bratetix.commonapp.module.home;

class YanYiUpdateTask implements Runnable {
    final YanYiActivity yanYiActivity;

    YanYiUpdateTask(YanYiActivity yanYiActivity) {
        this.yanYiActivity = yanYiActivity;
    }

    @Override
    public void run() {
        yanYiActivity.setupFragments(yanYiActivity.topItems);
    }
}
