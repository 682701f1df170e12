/*
 * Passes the reason chosen in the report dialog, the type given at construction and the share
 * screen's report_id extra to PublishManager.reportWithReason.
 */
package com.bratetix.commonapp.widget.activity.share;

import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;

/**
 * Reports the shared content (report_id) with the chosen reason.
 */
class ReportReasonListener extends ReportReasonDialog.ReasonListener {
    final ShareChooseActivity activity;
    final String type;

    ReportReasonListener(ShareChooseActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onReasonSelected(String reason) {
        // The dialog's base handling runs before the report is sent.
        super.onReasonSelected(reason);
        new PublishManager(activity.getApplication()).reportWithReason(activity, type,
                activity.getIntent().getStringExtra("report_id"), reason);
    }
}
