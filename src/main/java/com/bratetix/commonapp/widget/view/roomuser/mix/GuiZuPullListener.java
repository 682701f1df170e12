/*
 * Sends a pull down to refreshGuiZuPage and a pull up to loadMoreGuiZu, the loader
 * GuiZuItemAdapter also calls.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

class GuiZuPullListener extends PullLayout.PullListener {
    private final MixUserListView view;

    GuiZuPullListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onPullDown(PullLayout pullLayout) {
        view.refreshGuiZuPage();
    }

    @Override
    public void onPullUp(PullLayout pullLayout) {
        view.loadMoreGuiZu();
    }
}
