/*
 * Adds nothing beyond its two constructors, so server packets are placed, tapped and removed
 * exactly like room packets.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 系统（服务端）发的红包，与房间红包同样显示和抢
 */
public class ServiceRedPackFramLayout extends RedPackFramLayout {
    public ServiceRedPackFramLayout(Context context) {
        this(context, null);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
