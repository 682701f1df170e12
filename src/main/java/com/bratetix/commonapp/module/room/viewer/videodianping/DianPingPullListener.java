/*
 * Drives comment paging from the pull layout. A refresh pull sets the fragment's offset back to
 * zero and reloads. A load-more pull moves the offset past the comments already loaded.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import lib.pulllayout.PullLayout;

import com.bratetix.commonapp.module.dynamic.comments.CommentsListRequest;

class DianPingPullListener extends PullLayout.PullListener {


    final DianPingCommentsFragment fragment;

    DianPingPullListener(DianPingCommentsFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        super.onLoadMore(pullLayout);
        // The 100 here mirrors the fragment's pageSize, and the next-offset arithmetic depends on
        // the two being equal.
        fragment.offset = CommentsListRequest.getNextOffset(fragment.comments, 100);
        fragment.requestComments();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        fragment.offset = 0;
        fragment.requestComments();
    }
}
