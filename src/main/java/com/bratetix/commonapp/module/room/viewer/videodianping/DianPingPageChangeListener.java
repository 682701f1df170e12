/*
 * Keeps the tag strip in step with the view pager. When a page is selected, the tag at the same
 * index becomes the activity's current tag, and the strip selects that tag and scrolls it to the
 * centre. Scroll callbacks are ignored.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import androidx.viewpager.widget.ViewPager;

class DianPingPageChangeListener implements ViewPager.OnPageChangeListener {

    final VideoRoomDianPingActivity activity;

    DianPingPageChangeListener(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tagItems needs one entry for each pager index, or get throws for the selected position.
        activity.currentTag = activity.tagItems.get(position);
        activity.tagView.setSelectedTag(activity.currentTag);
        activity.tagView.selectIndex(position);
        activity.tagView.scrollToCenter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
