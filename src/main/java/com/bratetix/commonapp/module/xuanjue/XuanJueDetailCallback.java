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
        // Keeps the base handling, then passes the stored actId and the chosen reason to
        // initVideoHelper.
        super.onReasonSelected(reason);
        activity.initVideoHelper(actId, reason);
    }
}
