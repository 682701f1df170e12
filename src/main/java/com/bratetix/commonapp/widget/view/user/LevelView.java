/*
 * Shows a level string as text with an "Lv" prefix.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's level as a small "Lv n" label.
 */
public class LevelView extends AppCompatTextView {

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String level) {
        // There is no space between the prefix and the level: "5" shows "Lv5", null shows "Lv0",
        // and an empty string shows just "Lv".
        setText("Lv" + (level == null ? "0" : level));
    }
}
