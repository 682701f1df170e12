/*
 * Zooms the header images of PersonalSingleActivity as the pull layout is dragged, and reloads the
 * activity's data when a refresh fires. Both images share the activity's pullOffset as the base
 * length for their scale and pivot.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.PullLayout;

class PersonalSingleDragListener extends PullLayout.OnPullListener {
    final PersonalSingleActivity activity;

    PersonalSingleDragListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    // Scales the header images from their top edge while the layout is pulled down
    @Override
    public void onPull(float distance) {
        super.onPull(distance);
        int height;
        if (this.activity.bgImage != null) {
            height = this.activity.bgImage.getHeight();
            // A zero offset is treated as unset and replaced by this image's height, while a
            // larger offset is clamped down to it. When both images are present, the smaller
            // height wins.
            if (this.activity.pullOffset == 0.0F) {
                this.activity.pullOffset = height;
            } else if (this.activity.pullOffset > height) {
                this.activity.pullOffset = height;
            }
            this.activity.bgImage.setPivotY(0.0F);
            this.activity.bgImage.setPivotX(this.activity.pullOffset * 0.5F);
            // The scale is (base + distance) / base with the top edge fixed; for example, a base
            // of 400 and a distance of 100 give 1.25 on both axes.
            this.activity.bgImage.setScaleY((this.activity.pullOffset + distance) / this.activity.pullOffset);
            this.activity.bgImage.setScaleX((this.activity.pullOffset + distance) / this.activity.pullOffset);
        }
        if (this.activity.topBgImage != null) {
            height = this.activity.topBgImage.getHeight();
            if (this.activity.pullOffset == 0.0F) {
                this.activity.pullOffset = height;
            } else if (this.activity.pullOffset > height) {
                this.activity.pullOffset = height;
            }
            this.activity.topBgImage.setPivotY(0.0F);
            this.activity.topBgImage.setPivotX(this.activity.pullOffset * 0.5F);
            this.activity.topBgImage.setScaleY((this.activity.pullOffset + distance) / this.activity.pullOffset);
            this.activity.topBgImage.setScaleX((distance + this.activity.pullOffset) / this.activity.pullOffset);
        }
    }

    @Override
    public void onRefresh(PullLayout layout) {
        // A refresh triggers a full reload through the activity.
        this.activity.reloadData();
    }
}
