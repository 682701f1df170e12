/*
 * Records each item the wheel lands on into the dialog's selectedTag; the dialog's listener hears
 * of it only when confirm is pressed.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

import lib.wheelview.one.widget.WheelView;

class TagWheelListener implements WheelView.OnWheelItemSelectedListener<TagItem> {

    final TagSelectDialog dialog;

    TagWheelListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, TagItem tagItem) {
        dialog.selectedTag = tagItem;
    }
}
