/*
 * Shows an order value inside an inflated layout, and hides the whole view unless the value is an
 * order and is non-empty.
 */
package com.bratetix.commonapp.widget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class OrderValueView extends LinearLayout {

    private TextView valueView;

    public OrderValueView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only the attribute constructors call readAttributes; it reads nothing, so all constructors
     * end in the same state.
     */
    public OrderValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public OrderValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    private void initView() {
        // With attachToRoot true the returned view is this layout, so tv_num is found among the
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_value_view, this, true);
        valueView = view.findViewById(R.id.tv_num);
    }

    public void setValue(String value, boolean isOrder) {
        // Either a false isOrder or an empty or null value removes the view from layout; the old
        // text stays until a valid value arrives.
        if (!isOrder || StringUtil.isEmptyOrNull(value)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            valueView.setText(value);
        }
    }

}
