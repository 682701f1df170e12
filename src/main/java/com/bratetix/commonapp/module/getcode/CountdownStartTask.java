package com.bratetix.commonapp.module.getcode;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts down once a code is sent, posting the seconds left every second (status 2), then status 3
 * and a free sender. stopCountdown ends it early.
 */
class CountdownStartTask implements Runnable {

    final VerifyCodeSender sender;

    CountdownStartTask(VerifyCodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        CodeStatusData statusData = sender.statusData;
        sender.running = true;
        sender.countdown = VerifyCodeSender.COUNTDOWN_SECONDS;
        while (sender.running && sender.countdown > 0) {
            statusData.status = 2;
            statusData.time = sender.countdown + "s";
            EventBus.getDefault().post(statusData);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            sender.countdown--;
        }
        sender.running = false;
        sender.idle = true;
        statusData.status = 3;
        EventBus.getDefault().post(statusData);
    }
}
