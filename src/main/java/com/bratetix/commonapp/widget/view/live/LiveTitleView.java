/*
 * A text view with two setters: setLiveTitle shows the title as given, while setTitle falls back
 * to the nickname.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * A live's title; a live without a title shows its anchor's nickname.
 */
public class LiveTitleView extends AppCompatTextView {

    public LiveTitleView(Context context) {
        super(context);
    }

    public LiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveTitle(String title) {
        // No fallback here, so an empty title leaves the view blank.
        setText(title);
    }

    public void setTitle(String title, String nickname) {
        // When the title is empty, the nickname is shown as it is, even if it is empty too.
        setText(StringUtil.isEmptyOrNull(title) ? nickname : title);
    }
}
