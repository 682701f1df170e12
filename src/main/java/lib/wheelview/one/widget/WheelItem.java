/*
 * TextView for one wheel row: a centred single line of 16sp text at a fixed 45dp height converted
 * to pixels. height() is package-visible, so WheelView measures its rows with this same value.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One row of a WheelView.
 */
public class WheelItem extends AppCompatTextView {

    static final int HEIGHT_DP = 45;

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(16);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height(context)));
    }

    /**
     * At density 3.0 this is 135 px; the cast drops any fraction.
     */
    static int height(Context context) {
        return (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }
}
