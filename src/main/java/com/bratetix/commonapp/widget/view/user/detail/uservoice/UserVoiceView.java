/*
 * Plays a user's voice intro from a stored path. setUser or setVoiceData choose the path and show
 * or hide the view. A tap then starts a fresh MediaPlayer that begins playing once its
 * asynchronous prepare completes, and a tap during playback stops it. reset clears the path, and
 * release frees the player. Only the XML constructor exists, so the view is meant to be inflated
 * from a layout.
 */
package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.user.User;

import java.io.IOException;

import lib.util.StringUtil;

/**
 * A user's voice intro: shows its length and plays or stops it on a tap. Hidden while there is
 * no voice.
 */
public class UserVoiceView extends AppCompatTextView implements View.OnClickListener {
    private String voicePath;
    private MediaPlayer player;

    public UserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUser(User user) {
        // An existing path is kept. Once setVoiceData or an earlier setUser has set one, later
        // users' radio_intro values are ignored until reset clears it.
        if (StringUtil.isEmptyOrNull(voicePath)) {
            voicePath = user.radio_intro;
        }
        // The length text only changes when radio_time is present; "15" shows as 15". Otherwise
        // the previous text stays.
        if (!StringUtil.isEmptyOrNull(user.radio_time)) {
            setText(user.radio_time + "\"");
        }
        setVisibility(StringUtil.isEmptyOrNull(voicePath) ? GONE : VISIBLE);
    }

    /**
     * userid is not used; only the record path matters.
     */
    public void setVoiceData(String userid, String record) {
        voicePath = record;
        setVisibility(StringUtil.isEmptyOrNull(voicePath) ? GONE : VISIBLE);
    }

    public void reset() {
        stopVoice();
        voicePath = null;
        setVisibility(GONE);
    }

    public void stopVoice() {
        // Stopping keeps the player object; the next tap releases it and builds a new one.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap during playback only stops it and does not restart.
        if (player != null && player.isPlaying()) {
            stopVoice();
            return;
        }
        if (StringUtil.isEmptyOrNull(voicePath)) {
            return;
        }
        // Any previous player is freed before a new one is made, so at most one player exists per
        // view.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            // The stored path is passed through ApiConfig.getImageUrl to form the data source.
            player.setDataSource(ApiConfig.getImageUrl(voicePath));
            player.prepareAsync();
        } catch (IOException e) {
            // If setting the source fails, the new player is released and set to null, so the next
            // tap starts over.
            release();
        }
    }
}
