/*
 * On confirm, reads the adapter's selectedItem and, if one is set, has the adapter's action
 * manager delete that id using the adapter's activity; with none selected nothing happens.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.DeleteDialog;

/**
 * Deletes the dynamic the delete dialog was shown for.
 */
class DeleteDialogListener extends DeleteDialog.DeleteListener {
    final DynamicAdapter adapter;

    DeleteDialogListener(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete() {
        if (adapter.selectedItem != null) {
            adapter.actionManager.delete(adapter.activity, adapter.selectedItem.id);
        }
    }
}
