/*
 * Floating-advert listener bound to its room screen, with no callbacks overridden from the base.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.Listener {
    private final FullScreenPullActivity activity;

    FloatAdvListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
