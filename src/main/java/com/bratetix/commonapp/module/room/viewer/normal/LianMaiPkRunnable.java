/*
 * A Runnable holding the activity and a user id, both fixed in final fields when it is built.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class LianMaiPkRunnable implements Runnable {
    private final FullScreenPullActivity activity;
    private final String userid;

    LianMaiPkRunnable(FullScreenPullActivity activity, String userid) {
        this.activity = activity;
        this.userid = userid;
    }

    @Override
    public void run() {
    }
}
