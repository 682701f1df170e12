/*
 * Restores the activity window's alpha to fully opaque when the evaluation popup closes, through
 * the popup's setWindowAlpha.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BoughtCourseDetailActivity activity;

    PopupDismissListener(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.commentPopup.setWindowAlpha(activity, 1f);
    }
}
