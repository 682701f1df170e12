/*
 * Edit-dialog listener holding its room screen, with no overridden callbacks, so each one keeps
 * the base behaviour.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.edit.EditDialog;

class EditListener extends EditDialog.Listener {
    private final FullScreenPullActivity activity;

    EditListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
