package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.live.entity.SGGInfo;

/**
 * The gifts being given in the room: each shows as a line (the gift's text) for a few seconds,
 * newest at the bottom, above the message list.
 */
public class ShowingGiftRL extends RelativeLayout {
    private static final long SHOW_MS = 3000;
    private final LinearLayout giftLayout;

    public ShowingGiftRL(Context context) {
        this(context, null);
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftLayout = new LinearLayout(context);
        giftLayout.setOrientation(LinearLayout.VERTICAL);
        addView(giftLayout);
    }

    public void release() {
        giftLayout.removeAllViews();
    }

    public void init() {
        giftLayout.removeAllViews();
    }

    /**
     * The bottom of the shown gifts: the top of the message list.
     */
    public void setGiftHeight(int msgTop) {
        LayoutParams params = (LayoutParams) giftLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Math.max(0, getHeight() - msgTop);
        giftLayout.setLayoutParams(params);
    }

    public void showGift(SGGInfo info) {
        final TextView line = new TextView(getContext());
        line.setText(info.getContent());
        giftLayout.addView(line);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                giftLayout.removeView(line);
            }
        }, SHOW_MS);
    }
}
