package com.bratetix.commonapp.module.getcode;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts the sender back to its first state: no countdown, free to send, and the button's label
 * restored (status 3).
 */
class CountdownRestartTask implements Runnable {

    final VerifyCodeSender sender;

    CountdownRestartTask(VerifyCodeSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.running = false;
        sender.countdown = VerifyCodeSender.COUNTDOWN_SECONDS;
        sender.idle = true;
        sender.statusData.status = 3;
        EventBus.getDefault().post(sender.statusData);
    }
}
