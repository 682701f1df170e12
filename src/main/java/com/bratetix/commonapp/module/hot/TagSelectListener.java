package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

/**
 * Selecting a tag marks it in the tag bar, scrolls back to position 0 and reloads the list.
 */
class TagSelectListener extends NoImgTagListener {
    TagSelectListener(HotFragment2 owner) {
        super();
        this.fragment = owner;
    }
    final HotFragment2 fragment;

    @Override
    public void onTagClick(TagItem tag) {

        this.fragment.tagView.setSelectedTag(tag);
        this.fragment.hotRecyclerView.scrollToPosition(0);
        this.fragment.resetList();
    }


}
