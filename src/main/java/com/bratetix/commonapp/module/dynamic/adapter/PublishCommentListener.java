/*
 * Report-reason callback for CommentAdapter that, after the base handling, sends the chosen reason
 * with the stored videoId and parentId to PublishManager.reportWithReason.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;

class PublishCommentListener extends ReportReasonDialog.ReasonListener {
    final CommentAdapter adapter;
    final String parentId;
    final String videoId;

    PublishCommentListener(CommentAdapter adapter, String videoId, String parentId) {
        this.adapter = adapter;
        this.videoId = videoId;
        this.parentId = parentId;
    }

    @Override
    public void onReasonSelected(String reason) {
        super.onReasonSelected(reason);
        // The adapter's activity is read when a reason is picked, so it must be set by then.
        new PublishManager(this.adapter.activity.getApplication()).reportWithReason(this.adapter.activity, this.videoId, this.parentId, reason);
    }
}
