/*
 * Builds a new ScreenCache on each call from the application's current display metrics. Nothing is
 * stored, so the values reflect the metrics at the moment of the call.
 */
package com.bratetix.commonapp.cache.screen;

import android.app.Application;

import java.io.Serializable;

/**
 * The screen size in pixels.
 */
public class ScreenCache implements Serializable {
    public int screenWidth;
    public int screenHeight;

    public static ScreenCache getCache(Application application) {
        ScreenCache cache = new ScreenCache();
        cache.screenWidth = application.getResources().getDisplayMetrics().widthPixels;
        cache.screenHeight = application.getResources().getDisplayMetrics().heightPixels;
        return cache;
    }
}
