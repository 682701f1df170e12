/*
 * Keeps gender and age in fields and rebuilds the text from both after either setter, so the two
 * can be set in any order.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A user's gender sign and age.
 */
public class GenderAgeView extends AppCompatTextView {

    public GenderAgeView(Context context) {
        super(context);
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String gender;
    private String age;

    public void setGender(String gender) {
        this.gender = gender;
        show();
    }

    public void setAge(String age) {
        this.age = age;
        show();
    }

    private void show() {
        // "1" gives the male sign and "0" the female sign; any other value, null included, gives
        // no sign, so age 25 with a null gender reads just "25".
        String sign = "1".equals(gender) ? "\u2642" : "0".equals(gender) ? "\u2640" : "";
        setText(sign + (StringUtil.isEmptyOrNull(age) ? "" : age));
    }
}
