package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Marks a list item whose anchor is live now; hidden otherwise.
 */
public class StatusView extends AppCompatTextView {

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LiveItem item) {
        setText(R.string.live_status_living);
        setVisibility(item.isLiving() ? VISIBLE : GONE);
    }

    /**
     * One-to-one status of a user: offline, free or busy.
     */
    public void setStatus(boolean free, boolean offline) {
        if (offline) {
            setText(R.string.oto_status_offline);
        } else {
            setText(free ? R.string.oto_status_free : R.string.oto_status_busy);
        }
        setVisibility(VISIBLE);
    }
}
