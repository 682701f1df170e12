/*
 * Dialog callback for DynamicAdapter: after the base onActionDone it calls openReport with the id
 * of the adapter's selectedItem, and does nothing more when no item is selected.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.DynamicDialog;

class DynamicRefreshListener extends DynamicDialog.DynamicCallbackBase
{
    final DynamicAdapter adapter;

    DynamicRefreshListener(DynamicAdapter adapter)
    {
        this.adapter = adapter;
    }

    // Reloads the selected item once the dialog action is done.
    @Override
    public void onActionDone()
    {
        super.onActionDone();
        if (this.adapter.selectedItem != null)
        {
            adapter.openReport(adapter.selectedItem.id);
        }
    }
}
