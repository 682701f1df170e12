/*
 * Forwards every dismissal of TagSelectDialog, whether by confirm, cancel or otherwise, to its
 * listener's onDismissed, reading the listener at dismiss time and skipping it when null.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.DialogInterface;

class TagDialogDismissListener implements DialogInterface.OnDismissListener {

    final TagSelectDialog dialog;

    TagDialogDismissListener(TagSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onDismissed();
        }
    }
}
