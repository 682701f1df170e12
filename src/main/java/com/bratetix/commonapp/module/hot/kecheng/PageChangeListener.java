/*
 * Keeps the activity's tag strip in step with pager swipes.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final KeChengMoreActvity activity;

    PageChangeListener(KeChengMoreActvity kecheng){
        this.activity = kecheng;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the page position as a tagItems index, relying on setupFragments building one page
        // per tag in the same order.
        activity.selectedTag = activity.tagItems.get(position);
        activity.tagView.setSelectedTag(activity.selectedTag);

        activity.tagView.selectIndex(position);
        // Highlighting and centering the strip keeps the chosen tag visible after a swipe.
        activity.tagView.smoothScrollToCenter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
