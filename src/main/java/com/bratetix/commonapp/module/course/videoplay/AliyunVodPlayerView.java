/*
 * Shows a lesson video with its control bar and relays events between the two and the host screen.
 * init places a ControlView, passes this view to one trigger object per control button, and
 * installs the view's own prepared and first-frame listeners on the player. These update the
 * controls and then call the listeners the host stored. The host supplies play auth through
 * setAuthInfo to start preparation and drives playback through onResume, pausePlayer, onStop and
 * onDestroy. screenMode, fullScreenToggled, controlView and definitionPopup are package-private so
 * the trigger classes can reach them.
 */
package com.bratetix.commonapp.module.course.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;

import java.util.Collections;
import java.util.List;

/**
 * The lesson player view. It hands the lesson's vid and play auth to the Aliyun VOD player, holds
 * the control bar (ControlView) and passes the player's events on to the host screen's listeners.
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

    /** The list of definitions shown over the definition button; a tap switches the player to it. */
    class DefinitionPopup {
        /**
         * The popup's content is a LinearLayout built in code; setDefinitions casts it back to
         * refill the rows.
         */
        private final PopupWindow window = new PopupWindow(new LinearLayout(getContext()),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        void setDefinitions(List<String> definitions, String current) {
            LinearLayout list = (LinearLayout) window.getContentView();
            // Each call rebuilds the rows from scratch; every entry must be non-null, because
            // equals is called on it.
            list.removeAllViews();
            for (String definition : definitions) {
                TextView item = new TextView(getContext());
                item.setText(definition);
                item.setSelected(definition.equals(current));
                // A tap hides the popup, asks the player for that quality and updates the control
                // bar at once with the same list and the chosen definition.
                item.setOnClickListener(v -> {
                    hide();
                    vodPlayer.changeQuality(definition);
                    controlView.setDefinitions(definitions, definition);
                });
                list.addView(item);
            }
        }

        void showAtView(View anchor) {
            window.showAsDropDown(anchor);
        }

        void hide() {
            window.dismiss();
        }
    }

    /**
     * Created with the view and released in onDestroy; no call should reach it after that.
     */
    private final AliyunVodPlayer vodPlayer = new AliyunVodPlayer();
    ControlView controlView;
    DefinitionPopup definitionPopup;
    /**
     * The view starts in the small, portrait mode; changeScreenMode is the only method here that
     * changes it.
     */
    AliyunScreenMode screenMode = AliyunScreenMode.Small;
    boolean fullScreenToggled;
    /**
     * The prepared and first-frame listeners are kept here rather than set on the player, because
     * init already occupies those player slots with the view's own handlers.
     */
    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener firstFrameListener;
    private PlayStateCallback playStateCallback;
    private ScreenModeCallback screenModeCallback;

    public AliyunVodPlayerView(Context context) {
        super(context);
        init();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        controlView = new ControlView(getContext());
        // Full width and wrap height, placed at the top-left of this RelativeLayout by default.
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        definitionPopup = new DefinitionPopup();
        // Each trigger receives this view, so a button tap can call back into its package-private
        // state and methods.
        controlView.setOnBackClickListener(new BackPressTrigger(this));
        controlView.setOnScreenModeClickListener(new ScreenModeToggleTrigger(this));
        controlView.setOnScreenLockClickListener(new FullScreenToggleTrigger(this));
        controlView.setOnDefinitionListener(new DefinitionSelectListener(this));
        controlView.setOnPlayStateClickListener(this::switchPlayerState);
        // After preparing, the control bar shows a one-entry list holding the player's current
        // quality, or an empty list and null text when the player reports none; the host's
        // listener runs afterwards.
        vodPlayer.setOnPreparedListener(() -> {
            String quality = vodPlayer.getCurrentQuality();
            controlView.setDefinitions(quality == null ? Collections.emptyList() : Collections.singletonList(quality), quality);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        // The play button is synced on the first frame, so autoplay shows the playing state
        // without a tap.
        vodPlayer.setOnFirstFrameStartListener(() -> {
            controlView.setPlayState(vodPlayer.getPlayerState());
            if (firstFrameListener != null) {
                firstFrameListener.onFirstFrameStart();
            }
        });
    }

    /** Pauses a playing lesson, starts a paused one; the host hears the state the tap found. */
    private void switchPlayerState() {
        // The state is read before toggling. Started leads to pause and the host hears Started;
        // any other state, for example Paused, leads to start and the host hears Paused.
        IAliyunVodPlayer.PlayerState state = vodPlayer.getPlayerState();
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            vodPlayer.pause();
        } else {
            vodPlayer.start();
        }
        // Read again after the call, so the button shows the state the player is actually in.
        controlView.setPlayState(vodPlayer.getPlayerState());
        if (playStateCallback != null) {
            playStateCallback.onPlayStateBtnClick(state);
        }
    }

    /** Full turns the host to landscape, Small back to portrait, and tells the host. */
    void changeScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        // With a non-Activity context the orientation is left alone, but the mode is still stored
        // and the host is still told.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (screenModeCallback != null) {
            // The portrait flag is true only for Small; Full reports false.
            screenModeCallback.onOrientationChange(mode == AliyunScreenMode.Small, mode);
        }
    }

    /** Locks the controls in full screen (the lock button shows it). */
    void setFullScreenToggled(boolean toggled) {
        fullScreenToggled = toggled;
        controlView.setScreenLockStatus(toggled);
    }

    public void setAuthInfo(AliyunPlayAuth playAuth) {
        // Preparation is asynchronous; the handler installed in init fires when it finishes.
        vodPlayer.prepareAsync(playAuth);
    }

    public void setAutoPlay(boolean autoPlay) {
        vodPlayer.setAutoPlay(autoPlay);
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void applyPlayerConfig() {
    }

    /**
     * Called after the control bar's definitions are set, from the handler installed in init.
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** The stand-in player needs no network, so it never reports a change. */
    public void setNetConnectedListener(NetConnectedCallback listener) {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        // Passed straight to the player, so a later call replaces the earlier listener.
        vodPlayer.setOnCompletionListener(listener);
    }

    /**
     * Called after the play button has been synced to the first frame.
     */
    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        firstFrameListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        vodPlayer.setOnChangeQualityListener(listener);
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        vodPlayer.setOnStoppedListener(listener);
    }

    public void setOrientationChangeListener(ScreenModeCallback listener) {
        screenModeCallback = listener;
    }

    /** The stand-in's play credentials do not expire. */
    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
    }

    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
    }

    public void setOnPlayStateBtnClickListener(PlayStateCallback listener) {
        playStateCallback = listener;
    }

    /** The controls have no seek bar, so no seek is started or completed. */
    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnSeekStartListener(SeekStartCallback listener) {
    }

    /**
     * Read live from the player on each call.
     */
    public int getCurrentPosition() {
        return vodPlayer.getCurrentPosition();
    }

    public void onResume() {
        // Starts the player whatever state it was in, then syncs the play button.
        vodPlayer.start();
        controlView.setPlayState(vodPlayer.getPlayerState());
    }

    public void pausePlayer() {
        vodPlayer.pause();
        controlView.setPlayState(vodPlayer.getPlayerState());
    }

    public void onStop() {
        // The button is synced after stopping, so it shows not playing.
        vodPlayer.stop();
        controlView.setPlayState(vodPlayer.getPlayerState());
    }

    public void onDestroy() {
        // Releases the player without touching the controls.
        vodPlayer.release();
    }
}
