package lib.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.DateUtil;

/**
 * Shows a time as DateUtil.getFixedTime does (just now, minutes ago, time of day, date).
 */
public class TimeTextView extends AppCompatTextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeMS(long ms) {
        setText(DateUtil.getFixedTime(getResources(), ms));
    }
}
