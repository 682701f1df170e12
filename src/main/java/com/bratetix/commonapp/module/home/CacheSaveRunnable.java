/*
 * Runnable that saves the personal function cache using the home activity's application, passing
 * null as the second argument.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.cache.function.PersonalFunCache;

class CacheSaveRunnable implements Runnable {
    final HomeFlutterActivity activity;

    CacheSaveRunnable(HomeFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PersonalFunCache.saveCache(activity.getApplication(), null);
    }
}
