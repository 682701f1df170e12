/*
 * Two text tabs, video and voice, with exactly one selected at a time. The mode starts as video. A
 * tap on the unselected tab flips videoMode, swaps the selected states and calls the matching
 * listener method. A tap on the tab that is already selected does nothing.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The video / voice choice on a 1v1 profile. It starts in video mode; a tap on the other side
 * switches and tells the listener.
 */
public class InfoVideoVoiceSwitch extends LinearLayout implements View.OnClickListener {
    private final TextView videoText;
    private final TextView voiceText;
    /**
     * Starts true to match videoText being selected in the constructor; the two must agree, or the
     * first tap check misfires.
     */
    private boolean videoMode = true;
    private VideoVoiceSwitchListener listener;

    public InfoVideoVoiceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoText = new TextView(context);
        videoText.setText(R.string.userinfo_switch_video);
        videoText.setOnClickListener(this);
        addView(videoText);
        voiceText = new TextView(context);
        voiceText.setText(R.string.userinfo_switch_voice);
        voiceText.setOnClickListener(this);
        addView(voiceText);
        videoText.setSelected(true);
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    public void setListener(VideoVoiceSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap on the active side: tapping video while videoMode is true compares true
        // with true and returns, so the listener only hears real changes.
        if ((v == videoText) == videoMode) {
            return;
        }
        // The new mode follows the tapped tab, and both tabs are updated so only one stays
        // selected.
        videoMode = v == videoText;
        videoText.setSelected(videoMode);
        voiceText.setSelected(!videoMode);
        // A listener is optional; without one the switch still changes its own state.
        if (listener != null) {
            if (videoMode) {
                listener.onVideoSelected();
            } else {
                listener.onVoiceSelected();
            }
        }
    }

    /**
     * Default methods are empty, so a subclass overrides only the side it cares about.
     */
    public static class VideoVoiceSwitchListener {
        public void onVideoSelected() {
        }

        public void onVoiceSelected() {
        }
    }
}
