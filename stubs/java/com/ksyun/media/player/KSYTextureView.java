/*
 * Playback is a playing flag plus posted messages. On a non-looping clip, start posts completion
 * for the very next main-looper turn. Pause, stop or reset before then clears the flag, so the
 * completion is skipped.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stand-in for the KSY player SDK's KSYTextureView, a video view with its own player. Nothing is
 * decoded or drawn: a prepared source reports onPrepared, and a started clip that does not loop
 * reports onCompletion, as the device would.
 */
public class KSYTextureView extends TextureView implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean looping;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = uri.toString();
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVolume(float left, float right) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void prepareAsync() {
        if (dataSource == null) {
            return;
        }
        handler.post(() -> {
            if (dataSource != null && onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        playing = true;
        if (!looping) {
            handler.post(() -> {
                if (playing && !looping && onCompletionListener != null) {
                    playing = false;
                    onCompletionListener.onCompletion(this);
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }

    public void runInBackground(boolean keepAudio) {
    }

    public void runInForeground() {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Always 0 here, while the SDK reports the decoded video size.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
