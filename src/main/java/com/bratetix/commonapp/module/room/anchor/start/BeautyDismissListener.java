package com.bratetix.commonapp.module.room.anchor.start;

import android.content.DialogInterface;

class BeautyDismissListener implements DialogInterface.OnDismissListener {

    final StartShowActivity activity;

    BeautyDismissListener(StartShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the beauty dialog keeps its settings for the room's beauty and posts isDialogShow =
     * false, so subscribers know the panel is no longer shown.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.beautyHelper.saveRoomBeautyConfig(activity);
        ShowBeautyOpEvent event = new ShowBeautyOpEvent();
        event.isDialogShow = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
