/*
 * Runnable that, when run, passes the text it was built with to the activity's lianMaiPkView
 * through setChenFaResult.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ChenFaResultTask implements Runnable {
    final FullScreenPushActivity activity;
    final String text;

    ChenFaResultTask(FullScreenPushActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.lianMaiPkView.setChenFaResult(text);
    }
}
