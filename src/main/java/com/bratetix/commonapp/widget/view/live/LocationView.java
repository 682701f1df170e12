/*
 * A text view whose setLocation fills the text and sets the visibility in one step.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * Where a live is; hidden when unknown.
 */
public class LocationView extends AppCompatTextView {

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(String location) {
        setText(location);
        // GONE instead of INVISIBLE, so a missing location takes up no room.
        setVisibility(StringUtil.isEmptyOrNull(location) ? GONE : VISIBLE);
    }
}
