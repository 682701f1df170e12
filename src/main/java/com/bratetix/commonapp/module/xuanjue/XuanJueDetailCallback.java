package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.dialog.ReportReasonDialog;

class XuanJueDetailCallback extends ReportReasonDialog.ReasonListener {
    final XuanJueDetailActivity activity;
    final String actId;

    XuanJueDetailCallback(XuanJueDetailActivity activity, String actId) {

        this.activity = activity;
        this.actId = actId;
    }

    @Override
    public void onReasonSelected(String reason) {
        // Keeps the base handling, then reports the stored actId with the chosen reason through
        // initVideoHelper.
        super.onReasonSelected(reason);
        activity.initVideoHelper(actId, reason);
    }
}
