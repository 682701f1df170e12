package com.bratetix.commonapp.module.room.anchor.start;

import android.content.DialogInterface;

class BeautyDismissListener implements DialogInterface.OnDismissListener {

    final StartShowActivity activity;

    BeautyDismissListener(StartShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the beauty dialog posts isDialogShow = false, so subscribers know the panel is no
     * longer shown.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ShowBeautyOpEvent event = new ShowBeautyOpEvent();
        event.isDialogShow = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
