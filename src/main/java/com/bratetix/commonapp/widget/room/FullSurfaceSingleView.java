/*
 * Shows one microphone user full screen, with either the local camera preview or a remote user's
 * video view, plus that user's avatar, name and height/weight text. Clicks on those parts are
 * forwarded to a Listener. Callers pass in the RTC helper and activity through init and the
 * streamer through setStreamer, then call bindUser. bindUser fills in the user details and
 * rebuilds the GLSurfaceView, which measureCameraView sizes. showCamera then makes the overlay
 * visible and either starts the local preview or attaches the remote view. hide undoes this and
 * posts a NotifyMicUserData event.
 */
package com.bratetix.commonapp.widget.room;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import android.app.Activity;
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

import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class FullSurfaceSingleView extends ConstraintLayout implements View.OnClickListener {

    private FrameLayout surfaceFL;
    private ImageView closeView;
    private AvatarView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView touView;
    private ImageView giftView;
    private Activity activity;
    private SurfaceView surfaceView;
    private View rootView;
    /**
     * Read from attribute index 0 with a default of 1 (MODE_DETAIL) by the attribute constructors;
     * the one-argument constructor leaves it 0, so initViews hides the tou button.
     */
    private int touMode;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_DETAIL = 1;
    private UserCache cacheUser;
    private MicStatusInfo.User micUser;
    private AgoraHelper rtcManager;
    private Listener listener;
    private GLSurfaceView cameraView;
    private FrameLayout surfaceContainer;
    /**
     * Chooses between full width and a 40% strip in startCameraPreview and setSurfaceView; it
     * starts true.
     */
    private boolean fullSize = true;
    private KSYAgoraStreamer streamer;
    private boolean isSelf;
    private int mode;
    private NotifyMicUserData notifyData;
    /**
     * Zero means not yet computed; measureCameraView computes it once and reuses it on later
     * calls.
     */
    private double aspectRatio;

    public FullSurfaceSingleView(Context context) {
        super(context);
        initViews();
    }

    public FullSurfaceSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public FullSurfaceSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public FullSurfaceSingleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XuanJueUserListView, defStyleAttr, defStyleRes);
        // Index 0 of the styleable array; when the attribute is absent the result is 1, so tou
        // starts visible.
        touMode = typedArray.getInteger(0, 1);
        typedArray.recycle();
    }

    /**
     * Unbinds the mic user's usernumber from the streamer; does nothing without a streamer or mic
     * user.
     */
    private void cancelSurfaceUid() {
        if (streamer != null) {
            if (micUser == null) {
                return;
            }
            streamer.cancelSurfaceUid(micUser.usernumber);
        }

    }


    private void initViews() {
        // With attachToRoot true the returned rootView is this layout itself, so hiding it hides
        // the whole overlay until showCamera runs.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_full_surface_single, this, true);
        surfaceFL = rootView.findViewById(R.id.surfaceFL);
        closeView = rootView.findViewById(R.id.iv_close_full);
        avatarView = rootView.findViewById(R.id.avatarView);
        nameView = rootView.findViewById(R.id.tv_name);
        descView = rootView.findViewById(R.id.tv_desc);
        touView = rootView.findViewById(R.id.tv_tou);
        giftView = rootView.findViewById(R.id.iv_gift);

        rootView.setVisibility(View.INVISIBLE);

        surfaceFL.setOnClickListener(this);
        closeView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        touView.setOnClickListener(this);
        giftView.setOnClickListener(this);

        // This works in the attribute constructors because they call readAttributes before
        // initViews.
        if (touMode == MODE_NORMAL) {
            touView.setVisibility(View.GONE);
        } else {
            touView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before bindUser: measureCameraView reads activity, and startCameraPreview uses
     * rtcManager's streamer.
     */
    public void init(AgoraHelper rtcManager, Activity activity) {
        this.rtcManager = rtcManager;
        this.activity = activity;
    }


    /**
     * 测量本地视频预览SurfaceView的大小
     */
    private void measureCameraView() {
        LogUtil.log("chai...mesurePushViewSize..." + (cameraView == null));
        if (cameraView == null) {
            return;
        }

        // Uses the display width and the cached screen height, not this view's size, so the
        // preview is sized to the screen.
        int width = DisplayUtil.getDisplayMetrics(activity).widthPixels;
        ScreenCache screenCache = ScreenCache.getCache(activity.getApplication());
        int height = screenCache.screenHeight;

        // Picks 1.125 when the screen is nearer 9:16 than 3:4, else 1.5; e.g. 1080x2340 gives
        // 0.4615, distances 0.2885 vs 0.101, so 1.125.
        if (aspectRatio == 0) {
            float device2379 = width / (float) height;
            float deltaAspectRatio4to3 = Math.abs(0.75f - device2379);
            float deltaAspectRatio16to9 = Math.abs((9f / 16f) - device2379);
            if (deltaAspectRatio4to3 > deltaAspectRatio16to9) {
                aspectRatio = 2.25 / 2;
            } else {
                aspectRatio = 3.0 / 2;
            }
        }

        // Offsets are reset first so repeated measuring does not add up. startCameraPreview later
        // subtracts from these values.
        cameraView.setTranslationY(0);
        cameraView.setTranslationX(0);
        // Half of aspectRatio is the width-to-height ratio; for 1080x2340, w = 2340*0.5625 = 1316
        // ≥ 1080, so translationX = -118 centers the wider frame and crops its sides.
        int w = (int) (height * (aspectRatio / 2));
        if (w < width) {
            int h = (int) (width / (aspectRatio / 2));
            cameraView.setTranslationY(-(h - height) / 2);
            height = h;
        } else {
            cameraView.setTranslationX(-(w - width) / 2);
            width = w;
        }

        // The GLSurfaceView gets the enlarged size, so its overflow past the screen is centered by
        // the translation set above.
        ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        cameraView.setLayoutParams(layoutParams);
    }

    /**
     * Both branches make surfaceFL visible; only the video source differs.
     */
    private void showCamera() {
        rootView.setVisibility(View.VISIBLE);
        if (isSelf) { // 本地预览
            surfaceFL.setVisibility(View.VISIBLE);
            startCameraPreview();
        } else {
            surfaceFL.setVisibility(View.VISIBLE);
            showSurfaceView(); // 显示其他用户sf
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar and tou clicks report the signed-in user's id when bound as self, else the mic
        // user's id, and report nothing when neither is bound.
        switch (v.getId()) {
            case R.id.iv_close_full:
                hide();
                break;
            case R.id.tv_tou:
                if (listener != null) {
                    if (isSelf) {
                        // cacheUser is only set by bindUser with self true, which also sets
                        // isSelf, so it is non-null here.
                        listener.onTouClick(cacheUser.userid);
                    } else if (micUser != null) {
                        listener.onTouClick(micUser.userid);
                    }
                }
                break;
            case R.id.avatarView:
                if (listener != null) {
                    if (isSelf) {
                        listener.onAvatarClick(cacheUser.userid);
                    } else if (micUser != null) {
                        listener.onAvatarClick(micUser.userid);
                    }
                }
                break;

            case R.id.iv_gift:
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;
            case R.id.surfaceFL:
                if (listener != null) {
                    listener.onSurfaceClick();
                }
                break;
        }
    }

    /**
     * The listener is told before anything is torn down. All video views are then removed from
     * surfaceFL.
     */
    public void hide() {
        if (listener != null) {
            listener.onCloseClick();
        }

        rootView.setVisibility(View.INVISIBLE);
        surfaceFL.removeAllViews();
        // One event object is created lazily and reposted on every hide with isForceChange set.
        if (notifyData == null) {
            notifyData = new NotifyMicUserData();
        }
        notifyData.isForceChange = true;
        EventBus.getDefault().post(notifyData);
    }

    /**
     * Call after init and setStreamer. self selects the signed-in user from UserCache, otherwise
     * micuser supplies the details.
     */
    public void bindUser(MicStatusInfo.User micuser, boolean self, boolean showDesc) {
        this.micUser = micuser;
        this.isSelf = self;
        // micUser and isSelf are already overwritten when this returns, so later clicks see the
        // null user.
        if (micUser == null && !self) {
            return;
        }
        // Clearing the stored view makes showSurfaceView ask the streamer for a new SurfaceView
        // instead of reusing the old one.
        surfaceView = null;
        // Desc and tou show only when mode is 1, the user is not self and showDesc is false; this
        // overrides the tou visibility set in initViews.
        if (mode == 1 && !self && !showDesc) {
            descView.setVisibility(VISIBLE);
            touView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
            touView.setVisibility(GONE);
        }


        if (self) {
            cacheUser = UserCache.getInstance().getCache();
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(cacheUser.userid, cacheUser.update_avatar_time));
            nameView.setText(cacheUser.nickname);
            descView.setText(cacheUser.getHeight() + "/" + cacheUser.getWeight());
        } else {
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(micUser.userid, micuser.update_avatar_time));
            nameView.setText(micUser.nickname);
            descView.setText(micUser.getHeight() + "/" + micUser.getWeight());
        }

        // Replaces the GLSurfaceView and re-measures it before showCamera uses it for a local
        // preview.
        setCarameView(null);

        // 添加完view后开启相机
        showCamera();
    }


    public void setContainer(FrameLayout container) {
        this.surfaceContainer = surfaceFL;
    }

    /**
     * 这里用于映射用户的摄像头采集
     */
    private void startCameraPreview() {
        // Also needs rtcManager from init and streamer from setStreamer, which are dereferenced
        // below without checks.
        if (cameraView == null) return;
        if (surfaceContainer == null) {
            surfaceContainer = surfaceFL;
        }
        cameraView.setZOrderMediaOverlay(true);
        cameraView.setZOrderOnTop(false);
        rtcManager.getStreamer().setDisplayPreview(cameraView);
        rtcManager.getStreamer().startCameraPreview();

        streamer.muteLocalVideo(false);
        streamer.startCameraPreview();

        float[] position = DisplayUtil.getViewXY(this);
        float width = getWidth();
        float height = getHeight();

        float startX = 0;
        float startY = 0;

        // The container is moved to this view's screen position and the camera view is shifted
        // back by the same amount, so the preview keeps the offset measureCameraView gave it.
        if (fullSize) {
            startX = position[0];
            startY = position[1];
            cameraView.setTranslationX(cameraView.getTranslationX() - startX);
            cameraView.setTranslationY(cameraView.getTranslationY() - startY);

            ViewGroup.LayoutParams layoutParams = surfaceContainer.getLayoutParams();
            layoutParams.width = (int) (width);
            layoutParams.height = (int) (height);
            surfaceContainer.setLayoutParams(layoutParams);
            surfaceContainer.setTranslationX(startX);
            surfaceContainer.setTranslationY(startY);
        } else {
            startX = width * 0.3f + position[0];
            startY = position[1];

            cameraView.setTranslationX(cameraView.getTranslationX() - startX);
            cameraView.setTranslationY(cameraView.getTranslationY() - startY);

            ViewGroup.LayoutParams layoutParams = surfaceContainer.getLayoutParams();
            layoutParams.width = (int) (width * 0.4f);
            layoutParams.height = (int) (height);
            surfaceContainer.setLayoutParams(layoutParams);
            surfaceContainer.setTranslationX(startX);
            surfaceContainer.setTranslationY(startY);
        }

        streamer.setRTCMainScreenRect(0, 0, 1, 1, 0);
    }

    private void showSurfaceView() {
        // Without a streamer nothing is attached and surfaceFL keeps the GLSurfaceView added by
        // bindUser.
        if (streamer != null) {
            String uid = "0";
            if (micUser != null) {
                // The uid stays "0" when no mic user is bound or the mic user is the signed-in
                // user; otherwise it is the user's usernumber.
                if (!micUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                    uid = micUser.usernumber;
                }
            }
            SurfaceView surfaceView1 = null;
            if (fullSize) {
                // Passes the current view, or null when bindUser cleared it, so the streamer can
                // reuse an existing SurfaceView.
                surfaceView1 = streamer.setUidSurfaceView(getContext(), (surfaceView == null) ? surfaceView1 : surfaceView, uid);
            } else {
                surfaceView1 = streamer.setUidSurfaceView(getContext(), (surfaceView == null) ? surfaceView1 : surfaceView, uid);
            }
            setSurfaceView(surfaceView1);
        }

    }

    public void setStreamer(KSYAgoraStreamer streamer) {
        this.streamer = streamer;
    }

    /**
     * The argument is ignored. Every call removes the previous GLSurfaceView from surfaceFL and
     * adds a new one.
     */
    public void setCarameView(GLSurfaceView surfaceView) {

        if (cameraView != null) {
            surfaceFL.removeView(cameraView);
        }
        cameraView = new GLSurfaceView(getContext());
        cameraView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        surfaceFL.addView(cameraView);

        measureCameraView();
    }

    /**
     * 将生成的SurfaceView添加到视图中
     *
     * @param surfaceView SurfaceView
     */
    private void setSurfaceView(SurfaceView surfaceView) {
        // The width percentage is applied even when the view is unchanged and the method returns
        // early.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceFL.getLayoutParams();
        if (fullSize) {
            params.matchConstraintPercentWidth = 1;
        } else {
            params.matchConstraintPercentWidth = 0.4f;
        }
        surfaceFL.setLayoutParams(params);

        // Returning on the same instance avoids removing and re-adding a view that is already
        // shown.
        if (this.surfaceView == surfaceView) {
            return;
        }
        this.surfaceView = surfaceView;
        // Also removes the GLSurfaceView added by setCarameView, so a remote view replaces the
        // camera view.
        surfaceFL.removeAllViews();
        if (this.surfaceView != null) {
            surfaceFL.addView(this.surfaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Placed on top so the remote video draws above the rest of this overlay.
            this.surfaceView.setZOrderOnTop(true);
            this.surfaceView.setZOrderMediaOverlay(true);
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    /**
     * A class with empty methods, so callers override only the callbacks they need.
     */
    public static class Listener {
        public void onCloseClick() {

        }

        public void onAvatarClick(String userid) {

        }

        public void onTouClick(String userid) {

        }

        public void onGiftClick() {

        }

        public void onSurfaceClick() {

        }

        public void onTouchReset() {
        }

        public void onSingleTap() {
        }

        public void onUserClick(String userid) {
        }

        public void onPkClick(String userid) {
        }

        public void onRefresh() {
        }

        public void onPositionReset() {
        }

        public void onSurfaceRefresh() {
        }

        public void onUserProfileClick(String userid) {
        }
    }

    /**
     * A value of 1 lets bindUser show the description and tou views; it has to be set before
     * bindUser to take effect.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setVideoContainer(FrameLayout p0) {
    }
    public void bindAgora(AgoraHelper p0, FullScreenPullActivity p1) {
    }
    public void closeFullUser() {
    }
}
