/*
 * Keeps the tag strip of TiKuMoreActvity in step with its pager. When a page is selected, the tag
 * at the same index becomes the selected tag, is highlighted and is scrolled to the center.
 */
package com.bratetix.commonapp.module.hot.tiku;

import androidx.viewpager.widget.ViewPager;

class TiKuPageChangeListener implements ViewPager.OnPageChangeListener {

    final TiKuMoreActvity owner;

    TiKuPageChangeListener(TiKuMoreActvity tiKuMoreActvity) {
        this.owner = tiKuMoreActvity;
    }

    @Override
    public void onPageScrolled(int arg0, float positionOffset, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Relies on tags sharing the pager's order, which setupFragments builds in one loop.
        this.owner.selectedTag = this.owner.tags.get(arg0);
        this.owner.tagView.setSelectedTag(this.owner.selectedTag);
        this.owner.tagView.selectIndex(arg0);
        this.owner.tagView.smoothScrollToCenter(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
