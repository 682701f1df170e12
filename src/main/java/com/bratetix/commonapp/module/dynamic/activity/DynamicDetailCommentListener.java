/*
 * Bridges the comments view to the detail screen: any change reported through onCommentsChanged
 * makes DynamicDetailActivity reload its whole comment list.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.comments.view.CommentsListener;

/**
 * 点评列表的监听器
 */
class DynamicDetailCommentListener extends CommentsListener {

    final DynamicDetailActivity activity;

    DynamicDetailCommentListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentsChanged() {
        activity.reloadComments();
    }
}
