/*
 * Receives the tags chosen in the tags dialog and puts the same string into the work's save params
 * and the tag label.
 */
package com.bratetix.commonapp.module.zuopin;

import com.bratetix.commonapp.widget.dialog.TagsDialog;

class TagsSelectCallback extends TagsDialog.TagsDialogCallback {

    final PublishZuoPinActivity activity;

    TagsSelectCallback(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagsSelected(String tags) {
        super.onTagsSelected(tags);
        activity.saveParams.tags = tags;
        activity.tagText.setText(tags);
    }
}
