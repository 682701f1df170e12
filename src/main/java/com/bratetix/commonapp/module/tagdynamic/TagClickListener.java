/*
 * Handles a tap in the tag strip: it stores the tag as the activity's selected tag, marks it in
 * the strip and moves the pager to that tag's page.
 */
package com.bratetix.commonapp.module.tagdynamic;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class TagClickListener extends NoImgTagListener {

    final TagDynamicWithActvity activity;

    TagClickListener(TagDynamicWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagItem tag) {
        activity.selectedTag = tag;
        activity.tagView.setSelectedTag(tag);
        activity.banner.setCurrentItem(activity.tagView.getSelectedIndex());
    }
}
