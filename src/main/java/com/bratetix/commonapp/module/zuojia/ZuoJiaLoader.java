package com.bratetix.commonapp.module.zuojia;

import org.greenrobot.eventbus.EventBus;

/**
 * Mounts ("zuojia") of the shop.
 */
public class ZuoJiaLoader {

    /**
     * Asks the screens that show mounts to load them again.
     */
    public static void postQuery() {
        EventBus.getDefault().post(new ZuoJiaQueryData());
    }
}
