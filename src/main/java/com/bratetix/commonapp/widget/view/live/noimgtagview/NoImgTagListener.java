package com.bratetix.commonapp.widget.view.live.noimgtagview;

import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * Told which tag of a TagView was tapped.
 */
public class NoImgTagListener {

    public void onTagClick(TagItem item) {
    }
}
