/*
 * Binds a PKZhuanPanWebRL.Listener to the activity passed in; no callback is overridden here at
 * all.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

class PkZhuanPanListener extends PKZhuanPanWebRL.Listener {
    private final FullScreenPullActivity activity;

    PkZhuanPanListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
