/*
 * A ContentObserver tied to the activity, whose change callbacks are delivered on a Handler bound
 * to the main looper.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

class VolumeObserver extends ContentObserver {
    private final FullScreenPullActivity activity;

    VolumeObserver(FullScreenPullActivity activity) {
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }
}
