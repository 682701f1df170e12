/*
 * Routes comment-input events back to the detail screen. A sent comment reloads the comments, and
 * a deleted one only updates the count. A reply stores the target id, then opens the reply input
 * through runDelayed with a 500L delay.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.activity.input.CommentInputHelper;

class DynamicDetailInputListener extends CommentInputHelper.InputCallback {

    final DynamicDetailActivity activity;

    DynamicDetailInputListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSent(String inputString) {
        activity.reloadComments();
    }

    @Override
    public void onReply(String str) {
        activity.replyTargetId = str;
        activity.runDelayed(new ShowReplyInputTask(this), 500L);
    }

    @Override
    public void onCommentDeleted(String inputString) {
        activity.updateCommentCount();
    }
}
