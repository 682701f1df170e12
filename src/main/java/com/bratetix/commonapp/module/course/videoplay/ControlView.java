/*
 * Provides the player's control bar, inflated from alivc_view_control. init looks up the buttons
 * and gives each one a click object built with this view; the listener fields are package-private
 * so those objects can read what the player set. The definition button keeps its own copy of the
 * offered definitions and the current one for the definition listener. setPlayState and
 * setScreenLockStatus show state only through a button's selected flag.
 */
package com.bratetix.commonapp.module.course.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bratetix.commonapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's control bar: back, play state, screen mode, lock, more, screenshot, record and
 * definition buttons. Each button forwards its click to the listener the player set for it.
 */
public class ControlView extends RelativeLayout {

    public interface ControlBackCallback {
        void onBack();
    }

    public interface OnControlClickListener {
        void onClick();
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    public interface ScreenModeToggleListener {
        void onScreenModeToggle();
    }

    public interface FullScreenToggleListener {
        void onFullScreenToggle();
    }

    public interface ControlDefinitionListener {
        /**
         * Receives the definition button as anchor, the offered definitions and the one now
         * playing.
         */
        void onSelected(View anchor, List<String> desrList, String currentDefinitionDesr);

        void onDismiss();
    }

    /**
     * All are null until the player sets them, except onDefinitionClickListener, which init fills
     * in itself.
     */
    BackPressListener onBackClickListener;
    OnControlClickListener onPlayStateClickListener;
    ScreenModeToggleListener onScreenModeClickListener;
    FullScreenToggleListener onScreenLockClickListener;
    OnControlClickListener onMoreClickListener;
    OnControlClickListener onScreenShotClickListener;
    OnControlClickListener onScreenRecordClickListener;
    OnControlClickListener onDefinitionClickListener;
    private ControlDefinitionListener definitionListener;
    /**
     * setDefinitions copies into this list, so the caller's list can change later without
     * affecting what the button offers.
     */
    private final List<String> definitions = new ArrayList<>();
    private String currentDefinition;
    private View playStateView;
    private View lockView;
    private TextView definitionView;

    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_control, this, true);
        playStateView = findViewById(R.id.alivc_player_state);
        lockView = findViewById(R.id.alivc_screen_lock);
        // A TextView, so setDefinitions can show the current definition as its label.
        definitionView = findViewById(R.id.alivc_info_large_rate_btn);
        findViewById(R.id.alivc_title_back).setOnClickListener(new ControlClickListenerOne(this));
        playStateView.setOnClickListener(new ControlClickListenerTwo(this));
        findViewById(R.id.alivc_screen_mode).setOnClickListener(new ControlClickListenerThree(this));
        lockView.setOnClickListener(new ControlClickListenerFour(this));
        findViewById(R.id.alivc_title_more).setOnClickListener(new ControlClickListenerFive(this));
        findViewById(R.id.alivc_screen_shot).setOnClickListener(new ControlClickListenerSix(this));
        findViewById(R.id.alivc_screen_recoder).setOnClickListener(new ControlClickListenerSeven(this));
        definitionView.setOnClickListener(new ControlClickListenerEight(this));
        // Passes the button as anchor together with the list and current definition; it does
        // nothing while no definition listener is set.
        onDefinitionClickListener = () -> {
            if (definitionListener != null) {
                definitionListener.onSelected(definitionView, definitions, currentDefinition);
            }
        };
    }

    public void setOnBackClickListener(BackPressListener listener) {
        onBackClickListener = listener;
    }

    public void setOnPlayStateClickListener(OnControlClickListener listener) {
        onPlayStateClickListener = listener;
    }

    public void setOnScreenModeClickListener(ScreenModeToggleListener listener) {
        onScreenModeClickListener = listener;
    }

    public void setOnScreenLockClickListener(FullScreenToggleListener listener) {
        onScreenLockClickListener = listener;
    }

    public void setOnDefinitionListener(ControlDefinitionListener listener) {
        definitionListener = listener;
    }

    /** The definitions the source offers and the one playing, shown on the definition button. */
    public void setDefinitions(List<String> list, String current) {
        // Clears first, so each call replaces the previous definitions instead of adding to them.
        definitions.clear();
        definitions.addAll(list);
        currentDefinition = current;
        definitionView.setText(current);
    }

    public void setPlayState(IAliyunVodPlayer.PlayerState state) {
        // Selected only for Started; every other state clears it.
        playStateView.setSelected(state == IAliyunVodPlayer.PlayerState.Started);
    }

    public void setScreenLockStatus(boolean locked) {
        // Selected while the controls are locked and cleared when they are unlocked.
        lockView.setSelected(locked);
    }
}
