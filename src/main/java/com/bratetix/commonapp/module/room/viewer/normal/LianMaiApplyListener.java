/*
 * Answers the LianMai apply dialog by delegating to FullScreenUserListener.onApplyClick.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;

/**
 * 申请连麦：和麦位上的申请一样发出
 */
class LianMaiApplyListener extends LianMaiApplyDialog.Listener {
    private final FullScreenPullActivity activity;

    LianMaiApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        // A new FullScreenUserListener is built on each apply, with null for its second and third
        // arguments.
        new FullScreenUserListener(activity, null, null).onApplyClick();
    }
}
