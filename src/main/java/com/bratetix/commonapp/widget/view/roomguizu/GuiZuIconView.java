/*
 * Builds one TextView in code to show the count and makes the whole frame clickable. setCount
 * shows the given string unchanged. Each tap calls onIconClick on the listener set at that moment,
 * or does nothing when none is set.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The room's noble icon: how many nobles are in the room; a tap tells the listener.
 */
public class GuiZuIconView extends FrameLayout implements View.OnClickListener {
    private final TextView countText;
    private Listener listener;

    public GuiZuIconView(Context context) {
        this(context, null);
    }

    public GuiZuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        addView(countText);
        setOnClickListener(this);
    }

    public void setCount(String count) {
        countText.setText(count);
    }

    public void setListener(GuiZuIconView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onIconClick();
        }
    }

    /**
     * The default onIconClick does nothing; override it to react to a tap.
     */
    public static class Listener {
        public void onIconClick() {
        }
    }
}
