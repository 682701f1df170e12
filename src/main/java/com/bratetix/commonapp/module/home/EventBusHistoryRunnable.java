/*
 * Runnable that posts the plain string "get_history" on the default EventBus, reaching any
 * subscriber that accepts String events.
 */
package com.bratetix.commonapp.module.home;

import org.greenrobot.eventbus.EventBus;

class EventBusHistoryRunnable implements Runnable {
    final BaseFlutterActivity activity;

    EventBusHistoryRunnable(BaseFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post("get_history");
    }
}
