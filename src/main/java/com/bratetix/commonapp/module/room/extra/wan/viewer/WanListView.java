/*
 * FrameLayout whose loadList, release and setListener have empty bodies; its WanListListener gives
 * empty defaults for item and add clicks, which subclasses override.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.commonapp.pojo.room.wan.WanItem;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WanListView extends FrameLayout {
    public WanListView(Context context) {
        this(context, null);
    }

    public WanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true on every call, whatever the list state.
     */
    public boolean handleBackPress() {
        return true;
    }

    public void loadList(boolean p0, String p1) {
    }

    public void release() {
    }

    public void setListener(WanListView.WanListListener p0) {
    }

    public static class WanListListener {
        public void onItemClick(WanItem wanItem) {
        }

        public void onAddClick() {
        }
    }
}
