/*
 * A bar that inflates its own layout into itself and wires its two buttons to itself. It starts
 * hidden and appears only through show(); close hides it again before telling the listener, while
 * bind only tells the listener, so the bar stays up.
 */
package com.bratetix.commonapp.module.personalfunc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

/**
 * A hidden bar asking to bind a phone number; show() brings it up. Bind and close are reported to
 * the listener, and close hides the bar.
 */
public class BindMobileTipView extends LinearLayout implements View.OnClickListener {
    private OnTipClickListener listener;

    public BindMobileTipView(Context context) {
        this(context, null);
    }

    public BindMobileTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_bind_mobile_tip, this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only tv_bind and iv_close are wired to this listener, so any other view arriving here is
        // the bind button.
        if (v.getId() == R.id.iv_close) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (listener != null) {
            listener.onBindClick();
        }
    }

    /**
     * A class with empty methods, so a caller overrides only the click it needs.
     */
    public static class OnTipClickListener {
        public void onBindClick() {
        }

        public void onCloseClick() {
        }
    }
}
