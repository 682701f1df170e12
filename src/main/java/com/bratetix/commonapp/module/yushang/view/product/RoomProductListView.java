/*
 * A frame layout that hosts a room's product list for FullScreenPullActivity. The one-argument
 * constructor passes a null attribute set to the two-argument one.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomProductListView extends FrameLayout {
    public RoomProductListView(Context context) {
        this(context, null);
    }

    public RoomProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true in every case, whatever the list's state.
     */
    public boolean handleBackPress() {
        return true;
    }

    public void loadProducts(String p0) {
    }

    public void release() {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setListener(RoomProductListView.Listener p0) {
    }

    public static class Listener {
    }
}
