/*
 * Renders one seat tile of a multi-seat video room: updateSeat turns a user and a status string
 * into an empty, locked or occupied tile, and clicks are passed to a DianPingListener. For a
 * remote occupant, the tile asks the KSYAgoraStreamer for a SurfaceView by the user's number and
 * hosts it in surfaceLayout. For the local user, it hides that layer and moves a shared
 * screenLayout and the camera GLSurfaceView over the tile, then reports the tile's rectangle to
 * the streamer as fractions of the camera view. setSeatData, setUtil and setScreenLayout supply
 * state these steps read without null checks, while a missing camera view only defers the self
 * rectangle until setCarameView.
 */
package com.bratetix.commonapp.widget.dianpingpk;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import java.util.HashMap;

import lib.util.DisplayUtil;

public class DianPingItemView extends ConstraintLayout implements View.OnClickListener {

    private TextView nameText;
    private FrameLayout surfaceLayout;
    private ImageView muteIcon;
    private ImageView seatIcon;
    private TextView pointText;
    private ImageView screenChangeIcon;
    /**
     * Gates whether the screen-change icon may be shown on the local user's seat.
     */
    private boolean showScreenChange = false;

    private boolean mainStyle = false;//是否是主样式
    private boolean fixedRatio = false;//是否是固定比例
    /**
     * Remote video surface currently hosted in surfaceLayout; bindSurface compares the streamer's
     * result against it to avoid re-adding the same view.
     */
    private SurfaceView surfaceView;
    private GLSurfaceView cameraView;
    private DianPingListener listener;
    private KSYAgoraStreamer streamer;
    /**
     * Occupant last applied by updateSeat, null for an empty or locked seat;
     * removeDuplicateSurface checks it before it is replaced.
     */
    private MicStatusInfo.User user;
    private String statusCode;
    private boolean hasSelf = false;//是否有自己的宫格
    private HashMap<Integer, MicStatusInfo.User> userMap;
    private HashMap<Integer, String> statusMap;
    /**
     * Index stored with the seat data and echoed to the listener on click; removeDuplicateSurface
     * treats map keys above it as duplicates behind this seat.
     */
    private int selfIndex;
    /**
     * audioOn can be flipped by toggleAudio, whereas unmuted mirrors the last status applied to an
     * occupied seat.
     */
    private boolean audioOn = true;
    private boolean unmuted = true;
    private boolean forceRefresh = false;
    /**
     * Attribute constructors start it as the opposite of mainStyle, while the context-only
     * constructor leaves it false. It decides whether the video fills the tile or keeps the
     * computed portrait width.
     */
    private boolean fullScreen = false;
    /**
     * External layout that overlays the local user's preview; updateSelfScreenRect resizes and
     * translates it without a null check, so it must be set first.
     */
    private FrameLayout screenLayout;
    /**
     * Set when the self rectangle was requested before a camera view existed, so that
     * setCarameView can redo it.
     */
    private boolean pendingScreen = false;

    public boolean isUnmuted() {
        return unmuted;
    }

    /**
     * Flips audioOn, then reapplies the seat with one of two status codes. updateSeat recomputes
     * audioOn from MicStatusInfo.isMute on that code, and resets it to true for an empty seat, so
     * the final value comes from that path.
     */
    public void toggleAudio() {
        audioOn = !audioOn;
        if (audioOn) {
            statusCode = "-4";
        } else {
            statusCode = "4";
        }
        updateSeat(user, statusCode);
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public DianPingItemView(Context context) {
        super(context);
        initView();
    }

    public DianPingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because mainStyle chooses which layout is inflated.
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public DianPingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    public DianPingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Reads mainStyle and fixedRatio from the view's styleable; a non-main tile starts in
     * full-screen mode.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DianPingItemView, defStyleAttr, 0);
        // attribute indices within R.styleable.DianPingItemView
        mainStyle = typedArray.getBoolean(2, false);
        fixedRatio = typedArray.getBoolean(1, false);
        fullScreen = !mainStyle;
        typedArray.recycle();
    }

    /**
     * Inflates the main or regular item layout into this view and caches its children; the
     * screen-change icon and point text may be absent from a layout, hence the null checks. Both
     * the icon and the whole tile route clicks to onClick.
     */
    private void initView() {
        View view = null;
        if (mainStyle) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dianping_itemuser_main, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dianping_itemuser, this, true);
        }
        nameText = view.findViewById(R.id.tv_name);
        surfaceLayout = view.findViewById(R.id.surfaceFL);
        screenChangeIcon = view.findViewById(R.id.iv_screen_change);
        pointText = view.findViewById(R.id.tv_point);
        muteIcon = (ImageView) view.findViewById(R.id.iv_mute);
        seatIcon = (ImageView) view.findViewById(R.id.iv_seat);
        if (screenChangeIcon != null) {
            if (showScreenChange) {
                screenChangeIcon.setVisibility(VISIBLE);
            } else {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
            screenChangeIcon.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    /**
     * Stores shared maps keyed by seat index, along with this tile's index. They must be set
     * before updateSeat runs with a previous occupant, because removeDuplicateSurface iterates
     * userMap without a null check.
     */
    public void setSeatData(HashMap<Integer, MicStatusInfo.User> userMap, HashMap<Integer, String> statusMap, int selfIndex) {
        this.userMap = userMap;
        this.statusMap = statusMap;
        this.selfIndex = selfIndex;
    }

    /**
     * A locked status is treated as an empty seat and shows the lock icon instead of the seat
     * icon. For an occupant, the video is rebound only when the user id changed or forceRefresh is
     * set: the local user gets the camera overlay rectangle, others a streamer surface. Mute state
     * is taken from the status each time; for the local user it is also pushed to the streamer,
     * which therefore must be set, and reported through onMicState.
     */
    public void updateSeat(MicStatusInfo.User user, String status) {
        // Runs against the previous occupant, before this.user is overwritten, so a user who left
        // this seat can have their streamer surface released.
        removeDuplicateSurface();
        if (MicStatusInfo.isLock(status)) {
            user = null;
        }
        if (user == null) {//空位或锁定位
            this.user = user;
            this.statusCode = status;
            surfaceLayout.setVisibility(INVISIBLE);
            nameText.setVisibility(INVISIBLE);
            seatIcon.setVisibility(VISIBLE);
            muteIcon.setVisibility(INVISIBLE);
            if (screenChangeIcon != null) {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
            // Clearing the hosted surface and nulling the reference makes the next occupant get a
            // fresh binding in bindSurface.
            surfaceLayout.removeAllViews();
            surfaceView = null;
            audioOn = true;
            if (MicStatusInfo.isLock(status)) {
                seatIcon.setImageResource(R.drawable.ic_dianping_lock);
            } else {
                seatIcon.setImageResource(R.drawable.ic_de_seat);
            }
        } else {
            boolean nameDiff = this.user == null || !this.user.userid.equals(user.userid);
            boolean statusDiff = this.statusCode == null || !this.statusCode.equals(status);
            this.user = user;
            this.statusCode = status;
            if (nameDiff || forceRefresh) {
                nameText.setText(user.nickname);
                // The local user's video is drawn through screenLayout and the camera view, so
                // this tile's own surface layer stays hidden.
                if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    surfaceLayout.setVisibility(INVISIBLE);
                    updateSelfScreenRect();
                } else {
                    surfaceLayout.setVisibility(VISIBLE);
                    bindRemoteSurface();
                }
            }
            nameText.setVisibility(VISIBLE);
            if (screenChangeIcon != null && showScreenChange) {
                if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    screenChangeIcon.setVisibility(VISIBLE);
                } else {
                    screenChangeIcon.setVisibility(INVISIBLE);
                }
            }
            unmuted = !MicStatusInfo.isMute(status);
            audioOn = unmuted;
            muteIcon.setVisibility(VISIBLE);
            muteIcon.setSelected(!audioOn);
            if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                if (audioOn) {
                    streamer.muteLocalAudioStream(false);
                } else {
                    streamer.muteLocalAudioStream(true);
                }
                if (listener != null) {
                    listener.onMicState(true, audioOn);
                }
            }
            seatIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The screen-change icon toggles between filling the tile and the portrait width. Any
        // other click goes to the listener, including on an empty seat, where the user id is sent
        // as an empty string.
        if (v.getId() == R.id.iv_screen_change) {
            fullScreen = !fullScreen;
            boolean isMySurface = user.userid.equals(UserCache.getInstance().getCache().userid);
            if (isMySurface) {
                updateSelfScreenRect();
            } else {
                adjustSurfaceWidth();
            }
        } else {
            if (listener != null) {
                listener.onSeatUserAction(user == null ? "" : user.userid, statusCode, selfIndex, user);
            }
        }

    }

    /**
     * If updateSelfScreenRect was deferred for lack of a camera view, it is rerun now.
     */
    public void setCarameView(GLSurfaceView carameView) {
        this.cameraView = carameView;
        if (pendingScreen) {
            updateSelfScreenRect();
        }
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setListener(DianPingListener listener) {
        this.listener = listener;
    }

    public void setUtil(KSYAgoraStreamer streamer) {
        this.streamer = streamer;
    }

    /*设置顶部的值*/
    public void setValue(String value) {
        if (pointText != null) {
            pointText.setText(value);
        }
    }

    /**
     * Skips unless this grid has a self tile, and defers until a camera view exists. The overlay
     * is tile-sized in full-screen or fixed-ratio mode; otherwise it is computeRatio(height) times
     * the height wide and centered. For example, a 400x300 tile with ratio 0.5625 gets width 168
     * and shifts right by (400-168)/2 = 116.
     */
    private void updateSelfScreenRect() {
        if (!hasSelf) {
            return;
        }
        if (cameraView == null) {
            pendingScreen = true;
            return;
        }
        surfaceLayout.setVisibility(INVISIBLE);
        surfaceLayout.removeAllViews();
        surfaceView = null;

        float[] xy = DisplayUtil.getViewXY(this);

        float sw = getWidth();
        float sh = getHeight();
        float surfaceX = xy[0];
        float surfaceY = xy[1];

        ViewGroup.LayoutParams layoutParams = screenLayout.getLayoutParams();
        if (fullScreen || fixedRatio) {
            layoutParams.width = (int) sw;
            layoutParams.height = (int) sh;
        } else {
            float ratio = computeRatio(sh);
            layoutParams.width = (int) (ratio * sh);
            layoutParams.height = (int) sh;
            surfaceX += (sw - layoutParams.width) / 2;
        }
        screenLayout.setLayoutParams(layoutParams);
        screenLayout.setTranslationX(surfaceX);
        screenLayout.setTranslationY(surfaceY);

        // Float.MAX_VALUE marks an unrecorded origin, so the camera's first translation is
        // captured once app-wide and later moves are measured from it rather than from the
        // previous shift.
        if (App.getApp().cameraOriginX == Float.MAX_VALUE) {
            App.getApp().cameraOriginX = cameraView.getTranslationX();
        }
        if (App.getApp().cameraOriginY == Float.MAX_VALUE) {
            App.getApp().cameraOriginY = cameraView.getTranslationY();
        }

        float cameraDeltaX = App.getApp().cameraOriginX - surfaceX;
        float cameraDeltaY = App.getApp().cameraOriginY - surfaceY;
        cameraView.setTranslationX(cameraDeltaX);
        cameraView.setTranslationY(cameraDeltaY);

        // The streamer receives the overlay position and size as fractions of the camera view's
        // dimensions.
        float widthRatio = layoutParams.width / (float) getGLWidth();
        float heightRatio = layoutParams.height / (float) getGLHeight();

        float x = (surfaceX + Math.abs(App.getApp().cameraOriginX)) / (float) getGLWidth();
        float y = (surfaceY + Math.abs(App.getApp().cameraOriginY)) / (float) getGLHeight();
        streamer.setRTCMainScreenRect(x, y,
                widthRatio, heightRatio, 2);
    }

    /**
     * Falls back to the layout-params height when the measured height is 10 or less, such as 0
     * before the camera view has been laid out.
     */
    private int getGLHeight() {
        int height = cameraView.getHeight();
        if (height <= 10) {
            height = cameraView.getLayoutParams().height;
        }
        return height;
    }

    /**
     * Same fallback as getGLHeight, applied to the width.
     */
    private int getGLWidth() {
        int width = cameraView.getWidth();
        if (width <= 10) {
            width = cameraView.getLayoutParams().width;
        }
        return width;
    }

    /**
     * Returns a width-to-height factor of at least 0.5625 (9:16), raised to the tile's share of
     * the screen height when that is larger. With a 2000-pixel screen, height 1500 gives 0.75,
     * while height 300 gives 0.15 and so 0.5625.
     */
    private float computeRatio(float height) {
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        float heightScale = height / screenHeight;
        float ratio = 0.5625f;
        if (ratio < heightScale && heightScale > 0) {
            ratio = heightScale;
        }
        return ratio;
    }

    /* 绑定对方的surface*/
    private void bindRemoteSurface() {
        // Uses uid "0" when no remote occupant is set, otherwise the occupant's usernumber, and
        // passes the currently hosted surface along with it.
        if (streamer != null) {
            String uid = "0";
            if (this.user != null && !this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                uid = this.user.usernumber;
            }
            SurfaceView rsur;
            if (fullScreen) {
                rsur = streamer.setUidSurfaceView(getContext(), surfaceView == null ? surfaceView : surfaceView, uid);
            } else {
                rsur = streamer.setUidSurfaceView(getContext(), surfaceView == null ? surfaceView : surfaceView, uid);
            }
            bindSurface(rsur);
        }
    }

    /**
     * Sizes surfaceLayout first, even when the surface is unchanged, then swaps in a new surface
     * at full size. The z-order is set on top with media overlay so the SurfaceView draws above
     * the window content rather than behind it.
     */
    private void bindSurface(SurfaceView sur) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceLayout.getLayoutParams();
        if (fullScreen || fixedRatio) {
            layoutParams.matchConstraintPercentWidth = 1f;
        } else {
            float ratio = computeRatio((float) layoutParams.height);
            layoutParams.width = (int) (ratio * getHeight());
        }
        surfaceLayout.setLayoutParams(layoutParams);
        if (surfaceView == sur) {
            return;
        }
        surfaceView = sur;
        surfaceLayout.removeAllViews();
        if (surfaceView != null) {
            surfaceLayout.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Scans keys 0 to size-1, so seat keys are expected to run contiguously from zero. The
     * previous occupant's surface is cancelled if they no longer appear in the map, or also appear
     * at a key above selfIndex. For example, with selfIndex 1 and the user at keys 1 and 3 the
     * surface is cancelled, while at key 1 alone it is kept.
     */
    private void removeDuplicateSurface() {
        if (this.user != null) {
            boolean duplicateBehind = false;
            boolean duplicate = false;
            for (int i = 0; i < userMap.size(); i++) {
                MicStatusInfo.User mapUser = userMap.get(Integer.valueOf(i));
                if (mapUser != null && mapUser.userid.equals(user.userid)) {
                    duplicate = true;
                    if (i > selfIndex) {
                        duplicateBehind = true;
                    }
                }
            }
            if (duplicateBehind || !duplicate) {
                cancelUserSurface();
            }
        }
    }

    /**
     * Resizes only the remote surface layer after a screen-change click; unlike bindSurface, it
     * checks fullScreen alone and not fixedRatio.
     */
    private void adjustSurfaceWidth() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceLayout.getLayoutParams();
        if (fullScreen) {
            params.matchConstraintPercentWidth = 1f;
        } else {
            params.width = (int) (getHeight() * computeRatio((float) params.height));
        }
        surfaceLayout.setLayoutParams(params);
    }

    /**
     * Releases the streamer's surface binding for the current occupant's usernumber.
     */
    private void cancelUserSurface() {
        if (streamer != null && user != null) {
            streamer.cancelSurfaceUid(user.usernumber);
        }
    }

    /**
     * When true, updateSeat rebinds the video even if the same user id stays in the seat.
     */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setScreenLayout(FrameLayout screenLayout) {
        this.screenLayout = screenLayout;
    }
}
