package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

/**
 * The noble icon opens the mixed user list's noble tab (the guard icon its guard tab).
 */
class GuiZuIconListener extends GuiZuIconView.Listener {
    private final FullScreenPullActivity activity;

    GuiZuIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        if (activity.mixUserListView != null) {
            activity.mixUserListView.showGuiZuList(activity.roomNumber);
        }
    }
}
