/*
 * When a reason is picked in the report dialog, files a report against the activity's current
 * dynamic with that reason text, through the activity's action manager.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.dialog.ReportReasonDialog;

class DianPingReasonListener extends ReportReasonDialog.ReasonListener {

    final VideoRoomDianPingActivity activity;

    DianPingReasonListener(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onReasonSelected(String content) {
        super.onReasonSelected(content);
        activity.dynamicActionManager.report(activity, activity.dynamicId, content);
    }
}
