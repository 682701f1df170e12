/*
 * A text view that setGender fills with one Unicode gender sign; unlike GenderAgeView, it always
 * shows a sign and keeps no state.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's gender sign: "1" male, anything else female.
 */
public class GenderView extends AppCompatTextView {

    public GenderView(Context context) {
        super(context);
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGender(String gender) {
        setText("1".equals(gender) ? "\u2642" : "\u2640");
    }
}
