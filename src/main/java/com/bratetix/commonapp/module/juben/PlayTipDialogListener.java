/*
 * Handles the explanation tip dialog on the publish screen. Cancelling closes that screen, while
 * confirming saves a false flag through SaveCache.saveShowPlayTip using the application context.
 */
package com.bratetix.commonapp.module.juben;

import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.module.juben.dialog.ExplainTipDialog;

class PlayTipDialogListener extends ExplainTipDialog.ExplainTipListener {
    final PublishPlayActivity activity;

    PlayTipDialogListener(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        SaveCache.saveShowPlayTip(activity.getApplication(), false);
    }
}
