/*
 * Scales the activity's zoom views as a PullLayout is dragged down, keeping each view's top edge
 * fixed, and reloads the activity's data when a refresh fires. Both views share the activity's
 * zoomHeight field as the base height for the scale.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalPullScaleListener extends PullLayout.PullListener {

    final PersonalActivity activity;

    PersonalPullScaleListener(PersonalActivity activity) {
        this.activity = activity;
    }

    // 下拉时以顶部为轴心，按下拉距离放大视图
    @Override
    public void onPull(float offset) {
        super.onPull(offset);
        if (activity.zoomView != null) {
            int height = activity.zoomView.getHeight();
            // zoomHeight keeps the smallest height seen so far. It starts from the first nonzero
            // reading, and any shorter view after that lowers it, so both views grow by the same
            // factor.
            if (activity.zoomHeight == 0) {
                activity.zoomHeight = height;
            } else {
                if (activity.zoomHeight > height) {
                    activity.zoomHeight = height;
                }
            }
            activity.zoomView.setPivotY(0);
            activity.zoomView.setPivotX(activity.zoomView.getWidth() * 0.5f);
            // The scale factor is (offset + base) / base. For example, a base of 200 with an
            // offset of 50 gives 1.25. An offset of 0 gives 1, which is the normal size.
            activity.zoomView.setScaleY((offset + activity.zoomHeight) / activity.zoomHeight);
            activity.zoomView.setScaleX((offset + activity.zoomHeight) / activity.zoomHeight);
        }
        if (activity.zoomExtraView != null) {
            int height = activity.zoomExtraView.getHeight();
            if (activity.zoomHeight == 0) {
                activity.zoomHeight = height;
            } else {
                if (activity.zoomHeight > height) {
                    activity.zoomHeight = height;
                }
            }
            activity.zoomExtraView.setPivotY(0);
            activity.zoomExtraView.setPivotX(activity.zoomExtraView.getWidth() * 0.5f);
            activity.zoomExtraView.setScaleY((offset + activity.zoomHeight) / activity.zoomHeight);
            activity.zoomExtraView.setScaleX((offset + activity.zoomHeight) / activity.zoomHeight);
        }
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // Requests the user info and the contribution list again.
        activity.reloadData();
    }
}
