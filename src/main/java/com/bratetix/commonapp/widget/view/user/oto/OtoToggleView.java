/*
 * Wraps a Switch and a price label from view_oto_toggle. A user flip of the switch is undone at
 * once and reported to the listener together with the last price, so the switch only moves when
 * setOtoState is called. Tapping the price label calls onPriceClick.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The 1v1 switch with its price. Turning the switch asks the listener with the shown price; the
 * state only changes through setOtoState, once the server accepted it.
 */
public class OtoToggleView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private final Switch toggle;
    private final TextView priceText;
    private String price;
    private OnToggleListener listener;

    public OtoToggleView(Context context) {
        this(context, null);
    }

    public OtoToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain sw_oto and tv_oto_price, or the fields below stay null
        // and the listener calls fail.
        inflate(context, R.layout.view_oto_toggle, this);
        toggle = findViewById(R.id.sw_oto);
        priceText = findViewById(R.id.tv_oto_price);
        toggle.setOnCheckedChangeListener(this);
        priceText.setOnClickListener(this);
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void setOtoState(boolean isOn, String price) {
        this.price = price;
        priceText.setText(price);
        // The change listener is detached while setting the state, so a call from code does not
        // reach onCheckedChanged and get undone or reported as a user request.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(isOn);
        toggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The user's flip is reverted without notification. Turning the switch on while it is off
        // gives isChecked true, puts it back to off, then calls onToggle(true, price).
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(!isChecked);
        toggle.setOnCheckedChangeListener(this);
        if (listener != null) {
            // price is the value from the last setOtoState call, and null before the first one.
            listener.onToggle(isChecked, price);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPriceClick();
        }
    }

    public static class OnToggleListener {
        public void onToggle(boolean enabled, String price) {
        }

        public void onPriceClick() {
        }
    }
}
