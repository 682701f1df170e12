package com.bratetix.commonapp.module.hot.kecheng;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

/**
 * Moves the activity's pager to a tag tapped in the strip.
 */
class TagSelectListener extends NoImgTagListener {

    final KeChengMoreActvity activity;

    TagSelectListener(KeChengMoreActvity kecheng){
        this.activity = kecheng;
    }

    @Override
    public void onTagClick(TagItem pItem) {
        // Records the choice before paging so the activity's state matches the tap.
        activity.selectedTag = pItem;
        activity.tagView.setSelectedTag(pItem);
        // The tag view's selected index doubles as the pager position, since pages follow the
        // order of tagItems.
        activity.banner.setCurrentItem(activity.tagView.getSelectedIndex());
    }
}
