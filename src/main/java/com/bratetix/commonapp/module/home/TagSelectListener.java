/*
 * Tag-bar click handler that makes the clicked tag current, highlights it, requests its lives at
 * the fragment's current offset and scrolls the list back to the top.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class TagSelectListener extends NoImgTagListener {
    final TagLiveFragment owner;

    TagSelectListener(TagLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem selectedTag) {
        owner.selectedTagId = selectedTag.id;
        owner.tagView.setSelectedTag(selectedTag);
        owner.requestPage();
        owner.recyclerView.scrollToPosition(0);
    }
}
