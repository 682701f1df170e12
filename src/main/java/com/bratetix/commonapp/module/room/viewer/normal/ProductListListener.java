/*
 * Binds a RoomProductListView.Listener to the activity passed in; no callback is overridden here
 * at all.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

class ProductListListener extends RoomProductListView.Listener {
    private final FullScreenPullActivity activity;

    ProductListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
