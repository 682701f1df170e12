/*
 * Handles a tag tap. The tapped tag becomes the activity's current tag, the tag view marks it
 * selected, and the banner pager moves to the index the tag view now reports.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;

class DianPingTagListener extends NoImgTagListener {

    final VideoRoomDianPingActivity activity;

    DianPingTagListener(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onTagClick(TagItem tag) {
        activity.currentTag = tag;
        activity.tagView.setSelectedTag(activity.currentTag);
        activity.banner.setCurrentItem(activity.tagView.getSelectedIndex());
    }
}
