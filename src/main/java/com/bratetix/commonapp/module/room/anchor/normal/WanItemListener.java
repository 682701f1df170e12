/*
 * Callback for the wan list. It opens the activity's wan editor for an existing item or for a new
 * one, and does nothing when no editor view exists.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class WanItemListener extends WanListView.WanListListener {
    final FullScreenPushActivity activity;

    WanItemListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WanItem wanItem) {
        super.onItemClick(wanItem);
        if (activity.wanEditView != null) {
            // A clicked item is passed to the editor for editing. The add button below passes null
            // to start an empty entry.
            activity.wanEditView.showEditor(activity, wanItem);
        }
    }

    @Override
    public void onAddClick() {
        super.onAddClick();
        if (activity.wanEditView != null) {
            activity.wanEditView.showEditor(activity, null);
        }
    }
}
