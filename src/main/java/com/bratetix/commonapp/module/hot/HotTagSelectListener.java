/*
 * Handles a tag tap in the no-image tag view. It marks that tag selected in HotFragment's tagView,
 * scrolls the recycler view to the top when one exists, then reloads the list.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class HotTagSelectListener extends NoImgTagListener {
    final HotFragment fragment;

    HotTagSelectListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        fragment.tagView.setSelectedTag(item);
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
        fragment.reloadList();
    }
}
