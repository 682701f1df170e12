/*
 * Sends a pull down to refreshShouHuPage and a pull up to loadMoreShouHu, the loader
 * ShouHuItemAdapter also calls.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

class ShouHuPullListener extends PullLayout.PullListener {
    private final MixUserListView view;

    ShouHuPullListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onPullDown(PullLayout pullLayout) {
        view.refreshShouHuPage();
    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        view.loadMoreShouHu();
    }
}
