/*
 * Stores the tag confirmed in TagSelectDialog on the picture publish screen and shows its name
 * once the dialog closes.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

class PublishPicTagCallback extends TagSelectDialog.TagSelectListener {

    final PublishPicActivity activity;

    PublishPicTagCallback(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        activity.selectedTag = tagItem;
    }

    @Override
    public void onDismissed() {
        if (activity.selectedTag != null) {
            activity.tagView.setText(activity.selectedTag.name);
        }
    }
}
