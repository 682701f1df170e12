/*
 * Handles a click in the no-image tag view. It marks the tag as selected on the owner's tagView,
 * scrolls the owner's list to the top when present, then reloads the list for that tag.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class HotTagClickListener2 extends NoImgTagListener {
    final HotFragment3 owner;

    HotTagClickListener2(HotFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(TagItem item) {
        owner.tagView.setSelectedTag(item);
        if (owner.recyclerView != null) {
            owner.recyclerView.scrollToPosition(0);
        }
        owner.reloadList();
    }
}
