package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

/**
 * The category of a voice live, on the category's colour; hidden for a live without a voice type.
 */
public class VoiceTypeView extends AppCompatTextView {

    public VoiceTypeView(Context context) {
        super(context);
    }

    public VoiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCateInfo(String name, String bgColor) {
        setText(name);
        if (!StringUtil.isEmptyOrNull(bgColor)) {
            try {
                setBackgroundColor(android.graphics.Color.parseColor(bgColor));
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public void setVoiceType(String voiceType) {
        setVisibility(StringUtil.isEmptyOrNull(voiceType) ? GONE : VISIBLE);
    }
}
