package com.bratetix.commonapp.module.tagdynamic;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.pojo.tag.TagItem;

class TagPageChangeListener implements ViewPager.OnPageChangeListener {

    final TagDynamicWithActvity activity;

    TagPageChangeListener(TagDynamicWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The position is used directly as a tagList index, which holds because initPager builds pages
     * in tagList order. This updates selectedTag and centres the chosen tag in the strip.
     */
    @Override
    public void onPageSelected(int position) {
        activity.selectedTag = activity.tagList.get(position);
        activity.tagView.setSelectedTag(activity.selectedTag);
        activity.tagView.selectIndex(position);
        activity.tagView.smoothScrollToCenter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
