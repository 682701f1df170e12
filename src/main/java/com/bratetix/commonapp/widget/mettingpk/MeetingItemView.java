/*
 * Renders one seat of a multi-user video meeting, which can be empty, locked or occupied by a user
 * with a name, a mute badge, an anchor tag and video. setUser drives the display. Remote users get
 * a SurfaceView from the KSYAgoraStreamer placed in surfaceContainer. For the local user the
 * shared GLSurfaceView camera preview and the screenFrame are moved over this item, and the
 * matching normalized rectangle is passed to the streamer. The streamer, camera view, screen
 * frame, user maps and listener come from setters, and setUser and clicks use them, so they should
 * be set first. A rectangle update requested before the camera view exists is deferred until
 * setCarameView. The camera's original translation is kept on the App object and shared by every
 * item.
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

public class MeetingItemView extends ConstraintLayout implements View.OnClickListener {

    private HashMap<Integer, MicStatusInfo.User> userMap;
    private HashMap<Integer, String> nameMap;
    /**
     * Key of this seat inside userMap; compared with the other keys to decide whether another seat
     * also shows the same user.
     */
    private int ownIndex;
    private boolean screenChangeEnabled = false;
    private boolean mainLayout = false;
    private boolean fullWidth = false;
    /**
     * When false, updateMainScreenRect does nothing, so the local user's camera is never
     * positioned over this item.
     */
    private boolean hasSelf = false;
    private GLSurfaceView cameraView;
    private FrameLayout screenFrame;
    private TextView nameView;
    private FrameLayout surfaceContainer;
    private SurfaceView surfaceView;
    private ImageView muteIcon;
    private ImageView screenChangeIcon;
    private ImageView seatIcon;
    private TextView pointView;
    private TextView anchorTagView;
    private MicStatusInfo.User user;
    private MettingListener listener;
    private KSYAgoraStreamer streamer;
    private String mode;
    private String anchorId;
    private boolean micOn = true;
    private boolean unmuted = true;
    /**
     * Lets setUser redo the name and video binding even if the same user is set again.
     */
    private boolean forceRefresh = false;//在userid未变化时强制刷新
    private boolean fullScreen = false;
    /**
     * Set when a rectangle update was requested while cameraView was still null; consumed by
     * setCarameView.
     */
    private boolean pendingRectUpdate = false;

    public MeetingItemView(Context context) {
        super(context);
        initViews();
    }

    public MeetingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    public MeetingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public MeetingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public boolean isUnmuted() {
        return unmuted;
    }

    /**
     * Flips micOn and re-applies the current user with mode "-4" (on) or "4" (off); setUser then
     * derives micOn again from MicStatusInfo.isMute(mode).
     */
    public void toggleMic() {
        micOn ^= true;
        if (micOn) {
            mode = "-4";
        } else {
            mode = "4";
        }
        setUser(user, mode);
    }

    public boolean isMicOn() {
        return micOn;
    }

    private void initViews() {
        View view = null;
        // mainLayout is already set by initAttributes in the attribute-taking constructors; the
        // single-Context constructor leaves it false and always inflates the item layout.
        if (mainLayout) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_metting_itemuser_main, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dianping_itemuser, this, true);
        }

        nameView = (TextView) view.findViewById(R.id.tv_name);
        surfaceContainer = (FrameLayout) view.findViewById(R.id.surfaceFL);
        screenChangeIcon = (ImageView) view.findViewById(R.id.iv_screen_change);
        pointView = (TextView) view.findViewById(R.id.tv_point);
        muteIcon = (ImageView) view.findViewById(R.id.iv_mute);
        seatIcon = (ImageView) view.findViewById(R.id.iv_seat);
        anchorTagView = (TextView) view.findViewById(R.id.tv_anchor_tag);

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
     * A measured height of 10 px or less (for example before the first layout pass) falls back to
     * the layout params height, which may be a fixed size or a MATCH_PARENT/WRAP_CONTENT constant.
     */
    private int getGLHeight() {
        int height = cameraView.getHeight();
        if (height <= 10) {
            height = cameraView.getLayoutParams().height;
        }
        return height;
    }

    private int getGLWidth() {
        int width = cameraView.getWidth();
        if (width <= 10) {
            width = cameraView.getLayoutParams().width;
        }
        return width;
    }

    /**
     * Full screen and the main full-width layout stretch the container to the whole constraint
     * width. Otherwise the width is the view height times getAspectRatio of the container's
     * current height.
     */
    private void updateItemWidth() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceContainer.getLayoutParams();
        if (fullScreen || isLargeLayout()) {
            layoutParams.matchConstraintPercentWidth = 1;
        } else {
            layoutParams.width = (int) (getHeight() * getAspectRatio(layoutParams.height));
        }
        surfaceContainer.setLayoutParams(layoutParams);
    }

    private boolean isLargeLayout() {
        return mainLayout && fullWidth;
    }

    /**
     * Scans keys 0..size-1 of userMap. The stream for the current user is cancelled when that user
     * is not in the map at all, or sits at a key above ownIndex. Example: ownIndex 1 and the same
     * userid at key 3 gives front = true, so the surface is released.
     */
    private void releaseSurfaceIfHidden() {
        if (user == null) {
            return;
        }
        boolean needRemove = false;
        boolean front = false;
        for (int i = 0; i < userMap.size(); i++) {
            MicStatusInfo.User u = userMap.get(i);
            if (u != null && u.userid.equals(user.userid)) {
                needRemove = true;
                if (i > this.ownIndex) {
                    front = true;
                }
            }
        }
        if (front || !needRemove) {
            releaseSurface();
        }
    }


    /**
     * The container is resized on every call, even when the surface is unchanged. The child view
     * is swapped only when the streamer returns a different SurfaceView instance.
     */
    private void setSurface(SurfaceView surfaceView2) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceContainer.getLayoutParams();
        if (fullScreen || isLargeLayout()) {
            layoutParams.matchConstraintPercentWidth = 1;
        } else {
            layoutParams.width = (int) (getHeight() * getAspectRatio(layoutParams.height));
        }
        surfaceContainer.setLayoutParams(layoutParams);

        if (surfaceView == surfaceView2) {
            return;
        }
        this.surfaceView = surfaceView2;
        surfaceContainer.removeAllViews();
        if (surfaceView != null) {
            surfaceContainer.addView(surfaceView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Both z-order flags keep the video surface drawn above the window content so it is
            // not hidden behind the layout.
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DianPingItemView, defStyleAttr, defStyleRes);
        // Index 2 of the styleable selects the main layout and index 0 the full-width flag. Items
        // that are not main layouts start in full-screen mode.
        mainLayout = a.getBoolean(2, false);
        fullWidth = a.getBoolean(0, false);
        fullScreen = !mainLayout;
        a.recycle();
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Also completes any updateMainScreenRect call that returned early because no camera view was
     * set yet.
     */
    public void setCarameView(GLSurfaceView glSurfaceView) {
        this.cameraView = glSurfaceView;
        if (pendingRectUpdate) {
            pendingRectUpdate = false;
            updateMainScreenRect();
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    public void setUtil(KSYAgoraStreamer streamer) {
        this.streamer = streamer;
    }

    /**
     * The maps are stored by reference, so later changes made by the caller are seen by
     * releaseSurfaceIfHidden.
     */
    public void setUserMaps(HashMap<Integer, MicStatusInfo.User> userMap, HashMap<Integer, String> nameMap, int ownIndex) {
        this.userMap = userMap;
        this.nameMap = nameMap;
        this.ownIndex = ownIndex;
    }

    public void setUser(MicStatusInfo.User user, String mode) {
        // Runs against the previous user before this.user is replaced, so a user leaving or moving
        // seats has its stream cancelled.
        releaseSurfaceIfHidden();
        boolean hasuser = false;
        // A locked seat is shown as empty whatever user was passed, with the lock icon instead of
        // the seat icon.
        if (MicStatusInfo.isLock(mode)) {
            user = null;
        }
        if (user == null) {
            this.user = user;
            this.mode = mode;
            surfaceContainer.setVisibility(INVISIBLE);
            nameView.setVisibility(INVISIBLE);

            seatIcon.setVisibility(VISIBLE);
            muteIcon.setVisibility(INVISIBLE);
            if (screenChangeIcon != null) {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
            surfaceContainer.removeAllViews();
            surfaceView = null;
            micOn = true;//空座位时默认为开麦状态
            if (MicStatusInfo.isLock(mode)) {
                seatIcon.setImageResource(R.drawable.ic_dianping_lock);
            } else {
                seatIcon.setImageResource(R.drawable.ic_de_seat);
            }
            anchorTagView.setVisibility(INVISIBLE);
            return;
        }

        // hasuser marks a re-send of the same userid. The name and video are then left as they are
        // unless forceRefresh is set, while the mute, icon and anchor state below are always
        // refreshed.
        if (this.user != null && this.user.userid.equals(user.userid)) {
            hasuser = true;
        }
        this.user = user;
        if (this.mode != null) {
            if (this.mode.equals(mode)) {
            }
        }
        this.mode = mode;

        if (!hasuser || forceRefresh) {
            nameView.setText(user.nickname);
            // The local user's video is not a SurfaceView: the container stays hidden and the
            // camera preview is moved over this item instead.
            if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                surfaceContainer.setVisibility(INVISIBLE);
                updateMainScreenRect();
            } else {
                surfaceContainer.setVisibility(VISIBLE);
                bindSurfaceView();
            }
        }
        nameView.setVisibility(VISIBLE);
        if (screenChangeIcon != null && screenChangeEnabled) {
            if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                screenChangeIcon.setVisibility(VISIBLE);
            } else {
                screenChangeIcon.setVisibility(INVISIBLE);
            }
        }

        unmuted = !MicStatusInfo.isMute(mode);
        micOn = unmuted;
        muteIcon.setVisibility(VISIBLE);
        muteIcon.setSelected(!micOn);
        // Only the local user's seat changes the streamer's outgoing audio, so streamer must be
        // set before the local user is placed. The listener is told the new mic state.
        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
            if (micOn) {
                streamer.muteLocalAudioStream(false);
            } else {
                streamer.muteLocalAudioStream(true);
            }
            if (listener != null) {
                listener.onMicChanged(true, micOn);
            }
        }
        seatIcon.setVisibility(INVISIBLE);
        if (user.userid.equals(anchorId)) {
            anchorTagView.setVisibility(VISIBLE);
        } else {
            anchorTagView.setVisibility(INVISIBLE);
        }
    }

    public void setValue(String value) {
        if (pointView != null) {
            pointView.setText(value);
        }
    }

    /**
     * Returns height divided by the screen height only when that ratio exceeds 0.5625, otherwise
     * 0.5625. Example on a 1920 px screen: a height of 1200 gives 0.625, and a height of 400 gives
     * 0.208, so 0.5625 is used.
     */
    private float getAspectRatio(float height) {
        float value = height / DisplayUtil.getScreenHeight(getContext());
        if (0.5625f < value && value > 0) {
            return value;
        }
        return 0.5625f;
    }

    /**
     * Places screenFrame over this item, shifts the camera preview by the same offset, and reports
     * the item's area to the streamer as fractions of the GL view size.
     */
    private void updateMainScreenRect() {
        if (!hasSelf) {
            return;
        }
        if (cameraView == null) {
            pendingRectUpdate = true;
            return;
        }
        surfaceContainer.setVisibility(INVISIBLE);
        surfaceContainer.removeAllViews();
        surfaceView = null;

        float[] positions = DisplayUtil.getViewXY(this);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float x = positions[0];
        float y = positions[1];

        ViewGroup.LayoutParams layoutParams = screenFrame.getLayoutParams();
        // Example of the narrow case: the item at x=100 with width 300 and height 400 on a 1920 px
        // screen gets aspect 0.5625, so the frame is 225 wide and centered at x = 100 +
        // (300-225)/2 = 137.5.
        if (fullScreen || isLargeLayout()) {
            layoutParams.width = (int) viewWidth;
            layoutParams.height = (int) viewHeight;
        } else {
            layoutParams.width = (int) (viewHeight * getAspectRatio(viewHeight));
            layoutParams.height = (int) (viewHeight);
            x = x + ((viewWidth - layoutParams.width) / 2.0f);
        }
        screenFrame.setLayoutParams(layoutParams);
        screenFrame.setTranslationX(x);
        screenFrame.setTranslationY(y);

        // Float.MAX_VALUE means "not captured yet". The first item to run stores the camera's
        // starting translation on App, and later calls by any item offset from that stored value.
        if (App.getApp().cameraOriginX == Float.MAX_VALUE) {
            App.getApp().cameraOriginX = cameraView.getTranslationX();
        }
        if (App.getApp().cameraOriginY == Float.MAX_VALUE) {
            App.getApp().cameraOriginY = cameraView.getTranslationY();
        }
        cameraView.setTranslationX(App.getApp().cameraOriginX - x);
        cameraView.setTranslationY(App.getApp().cameraOriginY - y);

        float rectHeight = ((float) layoutParams.height) / getGLHeight();
        float rectWidth = ((float) layoutParams.width) / getGLWidth();

        // Example: with the origin at 0, x = 137.5 and a GL width of 1080, rectX is about 0.127;
        // the width 225/1080 is about 0.208.
        float rectX = (x + Math.abs(App.getApp().cameraOriginX)) / getGLWidth();
        float rectY = (y + Math.abs(App.getApp().cameraOriginY)) / getGLHeight();

        streamer.setRTCMainScreenRect(rectX, rectY, rectWidth, rectHeight, 2);
    }

    private void releaseSurface() {
        if (streamer != null && user != null) {
            streamer.cancelSurfaceUid(user.usernumber);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.iv_screen_change) {
            if (listener != null) {
                // Tapping the item itself reports to the listener, with an empty userid for an
                // empty or locked seat.
                listener.onItemClickUser(user == null ? "" : user.userid, mode, ownIndex, this.user);
            }
        } else {
            // Tapping the screen-change icon toggles full screen and resizes either the local
            // camera area or the remote video container.
            fullScreen = !fullScreen;
            if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                updateMainScreenRect();
            } else {
                updateItemWidth();
            }
        }
    }

    private void bindSurfaceView() {
        SurfaceView result = null;
        if (streamer != null) {
            // The local user and a missing user map to uid "0"; any other user is looked up by
            // usernumber. Both size branches make the same streamer call, passing the current
            // surfaceView.
            String uid = "0";
            if (user != null) {
                if (!user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    uid = user.usernumber;
                }
            }
            if (fullScreen || isLargeLayout()) {
                result = streamer.setUidSurfaceView(getContext(), surfaceView, uid);
            } else {
                result = streamer.setUidSurfaceView(getContext(), surfaceView, uid);
            }
            setSurface(result);
        }
    }

    public void setScreenContainer(FrameLayout viewById) {
        this.screenFrame = viewById;
    }
}
