/*
 * Forwards a click on a tag row to the owning TagModeDialog's onTagSelected, using the position
 * captured when the row was bound.
 */
package com.bratetix.commonapp.module.room.taglist;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
    final TagModeDialog.TagAdapter owner;
    final int position;

    TagItemClickListener(TagModeDialog.TagAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.getDialog().onTagSelected(position);
    }
}
