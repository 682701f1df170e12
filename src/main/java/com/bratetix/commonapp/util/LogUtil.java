/*
 * Writes debug and error messages to the Android log under one shared tag; a null message is
 * logged as "null".
 */
package com.bratetix.commonapp.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
