package com.bratetix.commonapp.module.tagdynamic;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.pojo.tag.TagItem;

class TagPageChangeListener implements ViewPager.OnPageChangeListener {

    final TagDynamicWithActvity activity;

    TagPageChangeListener(TagDynamicWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Page index i is used directly as a tagList index, which holds because initPager builds pages
     * in tagList order. This updates selectedTag and centres the chosen tag in the strip.
     */
    @Override
    public void onPageSelected(int i) {
        activity.selectedTag = activity.tagList.get(i);
        activity.tagView.setSelectedTag(activity.selectedTag);
        activity.tagView.selectIndex(i);
        activity.tagView.smoothScrollToCenter(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
