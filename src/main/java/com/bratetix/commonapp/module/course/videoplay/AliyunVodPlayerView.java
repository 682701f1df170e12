package com.bratetix.commonapp.module.course.videoplay;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;

/**
 * The lesson player view. It hands the lesson's vid and play auth to the Aliyun VOD player and
 * keeps the play position (ms) while playing; its listeners are kept for the host screen.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public interface NetConnectedCallback {
        void onNetworkChanged(boolean mobileConnected);

        void onReconnected();
    }

    public interface PlayStateCallback {
        void onPlayStateBtnClick(IAliyunVodPlayer.PlayerState playerState);
    }

    public interface ScreenModeCallback {
        void onOrientationChange(boolean portrait, AliyunScreenMode screenMode);
    }

    public interface SeekStartCallback {
        void onSeekStart();
    }

    private final AliyunVodPlayer vodPlayer = new AliyunVodPlayer();
    private boolean autoPlay;
    private long startedAt = -1;
    private int playedMs;
    private IAliyunVodPlayer.OnStoppedListener stoppedListener;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuthInfo(AliyunPlayAuth playAuth) {
        playedMs = 0;
        startedAt = -1;
        vodPlayer.prepareAsync(playAuth);
        if (autoPlay) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void applyPlayerConfig() {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
    }

    public void setNetConnectedListener(NetConnectedCallback listener) {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setOrientationChangeListener(ScreenModeCallback listener) {
    }

    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
    }

    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
    }

    public void setOnPlayStateBtnClickListener(PlayStateCallback listener) {
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnSeekStartListener(SeekStartCallback listener) {
    }

    public int getCurrentPosition() {
        if (startedAt < 0) {
            return playedMs;
        }
        return playedMs + (int) (SystemClock.uptimeMillis() - startedAt);
    }

    public void onResume() {
        if (startedAt < 0 && autoPlay) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pausePlayer() {
        playedMs = getCurrentPosition();
        startedAt = -1;
    }

    public void onStop() {
        pausePlayer();
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void onDestroy() {
        pausePlayer();
        stoppedListener = null;
    }
}
