package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GuiZuIconView extends FrameLayout {
    public GuiZuIconView(Context context) {
        this(context, null);
    }

    public GuiZuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(String p0) {
    }

    public void setListener(GuiZuIconView.Listener p0) {
    }

    public static class Listener {
    }
}
