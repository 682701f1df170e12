/*
 * Popup with a single seek bar for microphone volume from 0 to 100. The listener hears only the
 * value at release, not each step of a drag. onFindView puts the remembered volume on the bar, and
 * the release handler writes the final position back, so the field always holds the last released
 * value.
 */
package com.bratetix.commonapp.module.room.popup.audio;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.base.BasePopupWindow;

/**
 * 麦克风音量 0-100，松手时告诉监听者
 */
public class MicVolumePopup extends BasePopupWindow {

    public static class Listener {
        public void onVolumeChanged(int volume) {
        }
    }

    private Listener listener;
    /**
     * Starts at the bar's maximum, so a fresh popup shows full volume.
     */
    private int volume = 100;

    public MicVolumePopup(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView() {
        setContentLayout(R.layout.popup_mic_volume);
    }

    @Override
    protected void onFindView(View view) {
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_mic_volume);
        seekBar.setMax(100);
        seekBar.setProgress(volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read on release rather than in onProgressChanged, so one drag from 100 down to
                // 40 gives a single callback with 40, not one per step.
                volume = seekBar.getProgress();
                if (listener != null) {
                    listener.onVolumeChanged(volume);
                }
            }
        });
    }
}
