package com.bratetix.commonapp.widget.view.number;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A count; from 10000 up it is shown in ten-thousands with one decimal: setWanText(12345) shows
 * "1.2万", setEWanText(12345) shows "1.2w". Text that is not a number is shown as it is.
 */
public class NumTextView extends AppCompatTextView {

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWanText(String num) {
        setText(format(num, "万"));
    }

    public void setEWanText(String num) {
        setText(format(num, "w"));
    }

    private static String format(String num, String unit) {
        if (StringUtil.isEmptyOrNull(num)) {
            return "0";
        }
        long n;
        try {
            n = Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return num;
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        return (n / 10000) + "." + (n % 10000 / 1000) + unit;
    }
}
