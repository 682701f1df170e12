/*
 * Binds a PathImageTouchView.PathDrawCallback to the activity passed in; no callback is overridden
 * here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

class PathImageListener extends PathImageTouchView.PathDrawCallback {
    private final FullScreenPullActivity activity;

    PathImageListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
