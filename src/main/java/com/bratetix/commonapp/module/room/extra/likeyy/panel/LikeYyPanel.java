/*
 * FrameLayout whose show() and setListener have empty bodies, so it keeps no state; the
 * one-argument constructor delegates to the two-argument one with null attributes.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeYyPanel extends FrameLayout {
    public LikeYyPanel(Context context) {
        this(context, null);
    }

    public LikeYyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
    }

    public void setListener(LikeYyPanel.Listener p0) {
    }

    public static class Listener {
    }
}
