/*
 * Runnable that calls refreshRoom on the given activity each time it is run.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class RefreshTask implements Runnable {
    final AudioPushActivity activity;

    RefreshTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshRoom();
    }
}
