/*
 * Connects pull gestures to the activity. Pull-up loads more and pull-down refreshes. The pull
 * offset enlarges the header around the middle of its top edge.
 */
package com.bratetix.commonapp.module.oto.user;

import lib.pulllayout.PullLayout;

class OtoPullListener extends PullLayout.PullListener {

    final OtoUserInfoActivity activity;

    OtoPullListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadMoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }

    @Override
    public void onPullOffset(float fraction) {
        super.onPullOffset(fraction);
        int h = activity.headerView.getHeight();
        // Before its first layout the header has no height to scale from.
        if (h == 0) {
            return;
        }
        // headerHeight holds the smallest nonzero height measured so far and serves as the
        // unscaled base for every later scale.
        if (activity.headerHeight == 0) {
            activity.headerHeight = h;
        } else if (activity.headerHeight > h) {
            activity.headerHeight = h;
        }
        // stretch the header from its top edge by the pull offset
        activity.headerView.setPivotY(0);
        activity.headerView.setPivotX(activity.headerView.getWidth() * 0.5f);
        // Scale is (base + offset) / base. With a base of 400 and an offset of 100, the header is
        // drawn at 1.25 times its size on both axes.
        activity.headerView.setScaleY((activity.headerHeight + fraction) / activity.headerHeight);
        activity.headerView.setScaleX((activity.headerHeight + fraction) / activity.headerHeight);
    }
}
