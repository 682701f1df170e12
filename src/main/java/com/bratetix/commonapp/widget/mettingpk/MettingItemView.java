/*
 * Displays one meeting seat: an empty or locked seat icon, or an occupant's name, mute badge and
 * video. updateUser is the entry point, and it expects setUserMaps to have been called first so a
 * previous occupant's binding can be checked. For the own seat it also needs setUtil,
 * setScreenLayout, setHasSelf and setCarameView. A remote occupant gets a SurfaceView from the
 * streamer inside surfaceContainer. The local camera stays in a shared GLSurfaceView that is
 * shifted so that screenLayout lines up with this view. Clicks and changes to the local user's mic
 * go out through MettingListener.
 */
package com.bratetix.commonapp.widget.mettingpk;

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

public class MettingItemView extends ConstraintLayout implements View.OnClickListener {
    private TextView nameView;
    private FrameLayout surfaceContainer;
    private ImageView seatIcon;
    private ImageView muteIcon;
    private ImageView screenChangeIcon;
    private SurfaceView surfaceView;
    private KSYAgoraStreamer util;
    private GLSurfaceView glView;

    private MettingListener listener;

    private boolean screenChangeEnabled = false;// 是否支持切换主屏副屏

    /**
     * Set from XML; picks which layout is inflated and gives fullSize its starting value, the
     * negation of this one.
     */
    private boolean mainLayout = false;
    private MicStatusInfo.User user;
    private String micStatus;

    private HashMap<Integer, MicStatusInfo.User> userMap;
    private HashMap<Integer, String> micstatusMap;
    private int selfPosition;
    private FrameLayout screenLayout;
    private boolean hasSelf = false;
    /**
     * micOn is the local mic choice that toogleMic flips, while unmuted only mirrors the latest
     * seat status.
     */
    private boolean micOn = true;
    private boolean unmuted = true;
    /**
     * True means the video spans the full width; false means a centered strip 40% wide. The
     * screen-change icon toggles it.
     */
    private boolean fullSize = false;
    /**
     * Set when updateSelfScreen runs before a camera view exists, so that setCarameView can replay
     * it.
     */
    private boolean dataReady;

    public MettingItemView(Context context) {
        super(context);
        initView();
    }

    public MettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttribute(context, attrs, 0, 0);
        initView();
    }

    public MettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttribute(context, attrs, defStyleAttr, 0);
        initView();
    }

    public MettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttribute(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttribute(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads the boolean at index 2 of the DianPingItemView styleable. The one-argument
        // constructor skips this, which leaves mainLayout and fullSize both false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DianPingItemView, defStyleAttr, defStyleRes);
        mainLayout = typedArray.getBoolean(2, false);
        fullSize = !mainLayout;
        typedArray.recycle();
    }


    private void initView() {
        View v = null;
        if (mainLayout) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.layout_metting_itemuser_main, this, true);
        } else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dianping_itemuser, this, true);
        }


        nameView = v.findViewById(R.id.tv_name);
        surfaceContainer = v.findViewById(R.id.surfaceFL);
        screenChangeIcon = v.findViewById(R.id.iv_screen_change);
        muteIcon = v.findViewById(R.id.iv_mute);
        seatIcon = v.findViewById(R.id.iv_seat);

        if (screenChangeIcon != null) {
            if (screenChangeEnabled) {
                screenChangeIcon.setVisibility(VISIBLE);
            } else {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
            screenChangeIcon.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    /**
     * 更新用户
     */
    public void updateUser(MicStatusInfo.User user, String micstatue) {
        // Runs against the previous occupant before this.user is replaced.
        dealUnBindedSelf();
        // A locked seat is shown as empty whatever user is passed in.
        if (MicStatusInfo.isLock(micstatue)) {//如果是锁麦
            user = null;
        }

        if (user == null) {// 空麦位
            this.user = user;
            this.micStatus = micstatue;
            surfaceContainer.setVisibility(INVISIBLE);
            nameView.setVisibility(INVISIBLE);
            seatIcon.setVisibility(VISIBLE);
            muteIcon.setVisibility(INVISIBLE);
            if (screenChangeIcon != null) {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
            // Detaching the old surface and clearing surfaceView lets the next occupant get a
            // fresh binding.
            surfaceContainer.removeAllViews();
            surfaceView = null;
            // Resets micOn so the next occupant starts from the seat status, not from a leftover
            // manual mute.
            micOn = true;
            if (MicStatusInfo.isLock(micstatue)) {
                seatIcon.setImageResource(R.drawable.ic_dianping_lock);
            } else {
                seatIcon.setImageResource(R.drawable.ic_de_seat);
            }
        } else {

            boolean different = false;
            // Video is rebound only when the occupant's userid changes; a status-only update keeps
            // the current surface.
            if (this.user == null || !this.user.userid.equals(user.userid)) {
                different = true;
            }

            this.user = user;


            //音频状态是否有改变
            boolean audioChanged = false;
            // The mute badge and local audio change only when the status string differs from the
            // previous one.
            if (micStatus == null || !micStatus.equals(micstatue)) {
                audioChanged = true;
            }
            this.micStatus = micstatue;

            if (different) {
                nameView.setText(user.nickname);
                // The own seat shows no SurfaceView; instead, the local camera is positioned over
                // it.
                if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    surfaceContainer.setVisibility(INVISIBLE);
                    updateSelfScreen();
                } else {
                    surfaceContainer.setVisibility(VISIBLE);
                    bindUsedScreen();
                }
            }
            nameView.setVisibility(VISIBLE);
            if (screenChangeIcon != null) {
                if (screenChangeEnabled) {
                    if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        screenChangeIcon.setVisibility(VISIBLE);
                    } else {
                        screenChangeIcon.setVisibility(INVISIBLE);
                    }
                }
            }
            seatIcon.setVisibility(INVISIBLE);
            if (audioChanged) {
                if (MicStatusInfo.isMute(micstatue)) {
                    muteIcon.setVisibility(VISIBLE);
                    if (util != null && this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        util.muteLocalAudioStream(true);
                    }
                } else {
                    muteIcon.setVisibility(INVISIBLE);
                    if (util != null && this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        util.muteLocalAudioStream(false);
                    }
                }
            }
            unmuted = !MicStatusInfo.isMute(micstatue);
            // micOn can only be lowered here. With micOn true and a muted status it becomes false,
            // and it stays false on later unmuted updates until toogleMic flips it. If toogleMic
            // sets it true while the status is still muted, this line sets it back to false.
            if (micOn) {//如果以前是开启麦克，这次需要将麦克根据状态进行修改
                micOn = unmuted;
            }

            // For the own seat, local audio follows micOn after the status-based call above, so
            // micOn has the final say. The listener is then told of it.
            if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                if (micOn) {
                    util.muteLocalAudioStream(false);
                } else {
                    util.muteLocalAudioStream(true);
                }
                if (listener != null) {
                    listener.onMicChanged(true, micOn);
                }
            }
        }
    }

    /**
     * Releases the previous occupant's uid binding when that userid is absent from userMap or is
     * found at a key above selfPosition. For example, with selfPosition 2, finding the user at key
     * 4 cancels the binding and finding them at key 1 keeps it. Keys are read as 0 to size-1.
     */
    private void dealUnBindedSelf() {
        if (user == null) {
            return;
        }
        boolean exist = false;
        boolean after = false;

        for (int i = 0; i < userMap.size(); i++) {
            MicStatusInfo.User tmpUser = userMap.get(i);
            if (tmpUser != null && tmpUser.userid.equals(user.userid)) {
                exist = true;
                if (i > selfPosition) {
                    after = true;
                }
            }
        }
        if (after || !exist) {
            cancleSelfBinded();
        }

    }

    /**
     * Aligns the shared camera view with this seat. screenLayout is moved onto this view, and the
     * GLSurfaceView is shifted the opposite way so the camera image holds still. The streamer then
     * gets the visible rectangle as fractions of the GL view's size.
     */
    private void updateSelfScreen() {
        if (!hasSelf) {
            return;
        }
        if (glView == null) {
            dataReady = true;
            return;
        }


        surfaceContainer.setVisibility(INVISIBLE);
        surfaceContainer.removeAllViews();
        surfaceView = null;

        float[] xy = DisplayUtil.getViewXY(this);
        float w = getWidth();
        float h = getHeight();
        float x = xy[0];
        float y = xy[1];
        ViewGroup.LayoutParams screenParams = screenLayout.getLayoutParams();

        if (fullSize) {
            screenParams.width = (int) w;
            screenParams.height = (int) h;
        } else {
            // Example: with w 1000 and x 50, the strip is 400 wide and starts at x 350, centered
            // horizontally.
            float smallW = w * 0.4f;
            x = x + w * 0.3f;

            screenParams.width = (int) smallW;
            screenParams.height = (int) h;
        }
        screenLayout.setLayoutParams(screenParams);

        screenLayout.setTranslationX(x);
        screenLayout.setTranslationY(y);
        // Float.MAX_VALUE marks the origin as unrecorded. The GL view's first translation is kept
        // as the origin and reused on later calls.
        if (App.getApp().cameraOriginX == Float.MAX_VALUE) {
            App.getApp().cameraOriginX = glView.getTranslationX();
        }
        if (App.getApp().cameraOriginY == Float.MAX_VALUE) {
            App.getApp().cameraOriginY = glView.getTranslationY();
        }
        // Offsetting by the inverse of screenLayout's move keeps the camera image fixed on screen
        // while its window follows this view.
        float gtansX = App.getApp().cameraOriginX - x;
        float gtansY = App.getApp().cameraOriginY - y;
        glView.setTranslationX(gtansX);
        glView.setTranslationY(gtansY);

        // Example: a 400x600 window over a 1080x1920 GL view gives rectW of about 0.37 and rectH
        // of about 0.31.
        float rectW = (float) screenParams.width / getGLWidth();
        float rectH = (float) screenParams.height / getGLHeight();
        float rectX = (x + Math.abs(App.getApp().cameraOriginX)) / getGLWidth();
        float rectY = (y + Math.abs(App.getApp().cameraOriginY)) / getGLHeight();
        util.setRTCMainScreenRect(rectX, rectY, rectW, rectH, 2);
    }

    /**
     * Falls back to the layout-param width when the measured width is 10 or less, as it is before
     * layout.
     */
    private int getGLWidth() {
        int w = glView.getWidth();
        if (w <= 10) {
            w = glView.getLayoutParams().width;
        }
        return w;
    }

    /**
     * Same fallback as getGLWidth, applied to height.
     */
    private int getGLHeight() {
        int h = glView.getHeight();
        if (h <= 10) {
            h = glView.getLayoutParams().height;
        }
        return h;
    }

    private void bindUsedScreen() {
        if (util != null) {
            // uid "0" is used when there is no occupant or the occupant is the local user;
            // otherwise the occupant's usernumber is used.
            String uid = "0";
            if (user != null && !user.userid.equals(UserCache.getInstance().getCache().userid)) {
                uid = user.usernumber;
            }
            SurfaceView sv;
            if (fullSize) {
                sv = util.setUidSurfaceView(getContext(), surfaceView, uid);
            } else {
                sv = util.setUidSurfaceView(getContext(), surfaceView, uid);
            }
            addSurface(sv);
        }
    }

    public void setValue(String value) {
    }

    /**
     * Sets the container to 100% or 40% of the parent's width, then swaps in sv only if it is a
     * different object. A null sv leaves the container empty.
     */
    private void addSurface(SurfaceView sv) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceContainer.getLayoutParams();

        if (fullSize) {
            params.matchConstraintPercentWidth = 1;
        } else {
            params.matchConstraintPercentWidth = 0.4f;
        }
        surfaceContainer.setLayoutParams(params);
        if (surfaceView == sv) {
            return;
        } else {
            surfaceView = sv;
        }
        surfaceContainer.removeAllViews();
        if (surfaceView != null) {
            FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceContainer.addView(surfaceView, sp);
            // The z-order flags are set once for each newly added surface.
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    public boolean isUnmuted() {
        return unmuted;
    }

    /**
     * Flips the local mic choice and replays the current occupant and status so that updateUser
     * applies it.
     */
    public void toogleMic() {
        micOn = !micOn;
        updateUser(user, micStatus);
    }

    public boolean isMicOn() {
        return micOn;
    }

    @Override
    public void onClick(View v) {
        // The icon toggles fullSize. The own seat re-runs the camera alignment, while other seats
        // only change the container's width percent.
        if (v.getId() == R.id.iv_screen_change) {
            fullSize = !fullSize;
            if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                updateSelfScreen();
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceContainer.getLayoutParams();
                if (fullSize) {
                    params.matchConstraintPercentWidth = 1;
                } else {
                    params.matchConstraintPercentWidth = 0.4f;
                }
                surfaceContainer.setLayoutParams(params);
            }
        } else {
            if (listener != null) {
                // Empty seats report an empty userid, and selfPosition is sent as the seat index.
                listener.onItemClick(user == null ? "" : user.userid, micStatus, selfPosition);
            }
        }
    }

    /**
     * If updateSelfScreen was deferred for lack of a camera view, it runs now.
     */
    public void setCarameView(GLSurfaceView glView) {
        this.glView = glView;
        if (dataReady) {
            updateSelfScreen();
        }
    }

    private void cancleSelfBinded() {
        if (util != null && user != null) {
            util.cancelSurfaceUid(user.usernumber);
        }
    }

    /**
     * 设置辅播容器
     *
     * @param screenLayout
     */
    public void setScreenLayout(FrameLayout screenLayout) {
        this.screenLayout = screenLayout;
    }

    /**
     * 为 false 时不处理自己的画面
     *
     * @param hasSelf
     */
    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setUtil(KSYAgoraStreamer util) {
        this.util = util;
    }

    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    /**
     * @param userMap      用户map
     * @param micstatusMap 麦上状态
     * @param selfPosition 自己的位置
     */
    public void setUserMaps(HashMap<Integer, MicStatusInfo.User> userMap, HashMap<Integer, String> micstatusMap, int selfPosition) {
        // Kept by reference; dealUnBindedSelf reads userMap on every updateUser call that has a
        // previous occupant.
        this.userMap = userMap;
        this.micstatusMap = micstatusMap;
        this.selfPosition = selfPosition;
    }
}
