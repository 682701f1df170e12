/*
 * Beauty-adjust callback bound to a room screen, overriding none of the base methods.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.ksy.BeautyAdjustCallback;

class BeautyOptionListener extends BeautyAdjustCallback {
    private final FullScreenPullActivity activity;

    BeautyOptionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
