/*
 * Forwards the reason picked in a ReportReasonDialog to PublishManager as a report against one
 * target type and id, after the base listener's own handling.
 */
package com.bratetix.commonapp.module.course.evaluation;

import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;

class ShareListener extends ReportReasonDialog.ReasonListener {
    final EvaluationAdapter adapter;
    final String targetType;
    final String targetId;

    ShareListener(EvaluationAdapter adapter, String targetType, String targetId) {
        this.adapter = adapter;
        this.targetType = targetType;
        this.targetId = targetId;
    }

    /**
     * Reads adapter.activity when the reason is chosen, so the adapter's activity must still be
     * set at that point.
     */
    @Override
    public void onReasonSelected(String reasonID) {
        super.onReasonSelected(reasonID);
        new PublishManager(adapter.activity.getApplication()).reportWithReason(adapter.activity, targetType, targetId, reasonID);
    }
}
