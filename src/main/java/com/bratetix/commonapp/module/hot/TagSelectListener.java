package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

/**
 * Selecting a tag updates the top view, scrolls back to position 0 and reloads the list.
 */
class TagSelectListener extends NoImgTagListener {
    TagSelectListener(HotFragment2 owner) {
        super();
        this.fragment = owner;
    }
    final HotFragment2 fragment;

    @Override
    public void onTagSelected(TagItem tag) {

        this.fragment.homeTopView.setSelectedTag(tag);
        this.fragment.pullLayout.scrollToPosition(0);
        this.fragment.loadTecList();
    }


}
