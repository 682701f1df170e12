/*
 * Syncs a tap in the tag strip of TiKuMoreActvity with its pager. It records the tapped tag, marks
 * it selected and moves the banner to that tag's index.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class TagItemClickListener extends NoImgTagListener {

    final TiKuMoreActvity owner;

    TagItemClickListener(TiKuMoreActvity tiKuMoreActvity) {
        super();
        this.owner = tiKuMoreActvity;
    }


    @Override
    public void onTagClick(TagItem tagItem) {
        this.owner.selectedTag = tagItem;
        this.owner.tagView.setSelectedTag(tagItem);
        this.owner.banner.setCurrentItem(this.owner.tagView.getSelectedIndex());
    }
}
