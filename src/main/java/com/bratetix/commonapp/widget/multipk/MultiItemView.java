/*
 * Shows one seat of the multi-person PK grid: an empty or locked seat image, or an occupied seat
 * with name, mute badge and video. MultiPkLayout hands it the streamer, the shared camera view and
 * the camera container, and calls setSeatData before bindUser. bindUser needs that order because
 * it first reads the shared seat map and index to drop a stale remote video binding. A remote user
 * gets a SurfaceView from the streamer inside surfaceFL. The local user's picture is the shared
 * camera GL view, shown by sizing and moving the camera container over this tile, and mic state
 * combines the seat flag with a local toggle.
 */
package com.bratetix.commonapp.widget.multipk;

import android.content.Context;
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
import com.bratetix.commonapp.module.room.extra.likeyy.view.AnimationImageView;
import com.bratetix.commonapp.widget.dianpingpk.DianPingListener;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import java.util.HashMap;

import lib.util.DisplayUtil;

public class MultiItemView extends ConstraintLayout implements View.OnClickListener {

    private KSYAgoraStreamer streamer;
    private FrameLayout cameraContainer;
    private FrameLayout surfaceContainer;
    private SurfaceView surfaceView;
    private ImageView seatView;
    private ImageView avatarView;
    private ImageView muteView;
    private TextView nameView;
    private AnimationImageView soundWaveView;

    private MicStatusInfo.User user;
    /**
     * Seat flag last bound; MicStatusInfo reads it as locked or muted, and a change in it is what
     * updates the mute badge and local audio in bindUser.
     */
    private String flag;

    private int index;
    /**
     * The same map instance MultiPkLayout fills in setUsers, keyed by seat index, with null
     * entries for empty seats; updates made there are seen here without another setSeatData call.
     */
    private HashMap<Integer, MicStatusInfo.User> users;
    private HashMap<Integer, String> userStrings;

    private GLSurfaceView cameraView;
    /**
     * True when the local user sits anywhere in the grid; updateLocalPreview does nothing unless
     * it is set.
     */
    private boolean hasSelf = false;

    /**
     * Local mic switch: toggleMic flips it, a muted seat flag forces it to false in bindUser, and
     * binding an empty seat resets it to true.
     */
    private boolean micEnabled = true;
    /**
     * Mirror of the latest flag: false when MicStatusInfo.isMute reports the seat as muted.
     */
    private boolean unmuted = true;
    private DianPingListener listener;
    /**
     * Set when updateLocalPreview ran before a camera view was supplied, so that setCarameView
     * runs it again.
     */
    private boolean pendingCameraLayout = false;

    public MultiItemView(Context context) {
        super(context);
        initViews();
    }


    public MultiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        initViews();
    }

    public MultiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public MultiItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The early return keeps a reused instance from being removed and re-added. Z-order on top and
     * media overlay let this SurfaceView draw above the window and the other video surfaces.
     */
    private void setSurfaceView(SurfaceView surfaceView) {
        if (this.surfaceView == surfaceView) {
            return;
        }
        this.surfaceView = surfaceView;
        surfaceContainer.removeAllViews();
        if (this.surfaceView != null) {
            surfaceContainer.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Releases the streamer's binding for the user this tile showed, keyed by their usernumber;
     * without a streamer or a user there is nothing to release.
     */
    private void cancelSurface() {
        if (streamer != null) {
            if (user != null) {
                // 取消之前绑定的画面
                streamer.cancelSurfaceUid(user.usernumber);
            }
        }
    }

    /**
     * Falls back to the layout params height while the view is 10 pixels or less, which lets
     * updateLocalPreview compute ratios before the first layout pass.
     */
    private int getGLHeight() {
        int glHeight = cameraView.getHeight();
        if (glHeight <= 10) {
            return cameraView.getLayoutParams().height;
        }
        return glHeight;
    }

    /**
     * Same fallback as getGLHeight, for width.
     */
    private int getGLWidth() {
        int glWidth = cameraView.getWidth();
        if (glWidth <= 10) {
            return cameraView.getLayoutParams().width;
        }
        return glWidth;
    }

    /**
     * Finds the last seat key in the shared map that holds this tile's current user. If that user
     * is gone (-1) or now sits after this tile's index (-2), the old video binding is cancelled; a
     * match at or before index keeps it. For example, with index 2, the user moving to seat 4
     * gives -2 and a cancel, while the user staying at seat 2 keeps the surface.
     */
    private void updateSelfPosition() {
        if (user != null) {
            int selNewPosition = -1;
            // Keys are read as 0 to size-1, matching how setUsers fills the map.
            for (int i = 0; i < users.size(); i++) {
                MicStatusInfo.User tempUser = users.get(i);
                if (tempUser != null) {
                    if (tempUser.userid.equals(user.userid)) {
                        if (i <= index) {
                            selNewPosition = i;
                        } else {
                            selNewPosition = -2;
                        }
                    }

                }
            }
            if (selNewPosition == -2 || selNewPosition == -1) {
                cancelSurface();
            }
        }
    }

    private void initViews() {
        // Inflates into this view itself; the click listener on the whole tile turns any tap into
        // a seat action.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipk_itemuser, this, true);
        surfaceContainer = (FrameLayout) inflate.findViewById(R.id.surfaceFL);
        seatView = (ImageView) inflate.findViewById(R.id.iv_seat);
        avatarView = (ImageView) inflate.findViewById(R.id.iv_avatar);
        muteView = (ImageView) inflate.findViewById(R.id.iv_mute);
        nameView = (TextView) inflate.findViewById(R.id.tv_name);
        soundWaveView = (AnimationImageView) inflate.findViewById(R.id.iv_shengbo);

        setOnClickListener(this);
    }

    /**
     * Places the local camera picture over this tile. The container takes the tile's size and
     * screen position, and the camera view inside it is shifted by the opposite amount. The camera
     * view therefore stays where it was on screen, and only the part under the tile shows through
     * the container.
     */
    private void updateLocalPreview() {
        if (!hasSelf) {
            return;
        }

        if (cameraView == null) {
            pendingCameraLayout = true;
            return;
        }

        // The local picture is not a streamer SurfaceView, so any remote surface is dropped here.
        surfaceContainer.setVisibility(View.INVISIBLE);

        surfaceContainer.removeAllViews();
        surfaceView = null;


        float[] location = DisplayUtil.getViewXY(this);
        float width = getWidth();
        float height = getHeight();
        float x = location[0];
        float y = location[1];

        ViewGroup.LayoutParams layoutParams = cameraContainer.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;

        cameraContainer.setLayoutParams(layoutParams);
        cameraContainer.setTranslationX(x);
        cameraContainer.setTranslationY(y);

        // Float.MAX_VALUE marks an unrecorded origin in the App-wide fields, so the camera view's
        // first translation is captured once and reused by every tile.
        if (App.getApp().cameraOriginX == Float.MAX_VALUE) {
            App.getApp().cameraOriginX = cameraView.getTranslationX();
        }
        if (App.getApp().cameraOriginY == Float.MAX_VALUE) {
            App.getApp().cameraOriginY = cameraView.getTranslationY();
        }
        cameraView.setTranslationX(App.getApp().cameraOriginX - x);
        cameraView.setTranslationY(App.getApp().cameraOriginY - y);
        // Tile size and offset as fractions of the GL view size. For example, a 360x480 tile at x
        // 360, y 200 over a 1080x1920 GL view with origin 0 gives w1 0.333, h1 0.25, and first two
        // arguments 0.333 and 0.104.
        float w1 = (float) layoutParams.width / getGLWidth();
        float h1 = (float) layoutParams.height / getGLHeight();
        float centerx = (x + Math.abs(App.getApp().cameraOriginX)) / getGLWidth();
        float centery = (y + Math.abs(App.getApp().cameraOriginY)) / getGLHeight();

        streamer.setRTCMainScreenRect(centerx, centery, w1, h1, 2);
    }

    /**
     * Uses usernumber for a remote user and "0" for the local user or no user. The current
     * surfaceView is passed in, and setSurfaceView skips the swap when the same instance comes
     * back.
     */
    private void bindSurface() {
        if (streamer != null) {
            String userid = "0";
            if (user != null && !user.userid.equals(UserCache.getInstance().getCache().userid)) {
                userid = user.usernumber;
            }
            setSurfaceView(streamer.setUidSurfaceView(getContext(), surfaceView, userid));
        }

    }

    public void setValue(String value) {
    }

    public boolean isUnmuted() {
        return unmuted;
    }

    /**
     * Rebinds with the same user and flag so the new state reaches the streamer and the listener.
     * With an unmuted flag it alternates between true and false; with a muted flag bindUser sets
     * it straight back to false.
     */
    public void toggleMic() {
        micEnabled = !micEnabled;
        bindUser(user, flag);
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * Any click reports the seat, including an empty one, which sends "" as the user id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                if (listener != null) {
                    listener.onSeatAction(user == null ? "" : user.userid, flag, index);
                }
                break;
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Runs a local preview that was deferred because no camera view existed yet.
     */
    public void setCarameView(GLSurfaceView cameraView) {
        this.cameraView = cameraView;
        if (pendingCameraLayout) {
            updateLocalPreview();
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

    /**
     * A locked flag clears the user, and an empty seat resets the tile, its surface and the mic
     * switch. For an occupied seat, video is rebound only when the user id changes, and the badge
     * and flag-driven mute only when the flag changes. The local user's final audio state and
     * onMicState are applied on every call.
     */
    public void bindUser(MicStatusInfo.User user, String flag) {
        updateSelfPosition();

        if (MicStatusInfo.isLock(flag)) {
            user = null;
        }
        boolean userhchanged = false;
        boolean flagchanged = false;
        if (user == null) {
            this.user = user;
            this.flag = flag;
            surfaceContainer.setVisibility(INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
            seatView.setVisibility(View.VISIBLE);
            muteView.setVisibility(View.INVISIBLE);

            surfaceContainer.removeAllViews();
            // Dropping the reference makes the next bindSurface ask the streamer for a fresh view.
            surfaceView=null;


            micEnabled = true;

            if (MicStatusInfo.isLock(flag)) {
                seatView.setImageResource(R.drawable.ic_dianping_lock);
            } else {
                seatView.setImageResource(R.drawable.ic_de_seat);
            }
        } else {
            // Compared by user id, so a new object for the same user keeps the current video.
            if (this.user == null || !this.user.userid.equals(user.userid)) {
                userhchanged = true;
            }
            this.user = user;
            if (this.flag == null || !this.flag.equals(flag)) {
                flagchanged = true;
            }
            this.flag = flag;
            if (userhchanged) {
                nameView.setText(user.nickname);
                if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    surfaceContainer.setVisibility(View.INVISIBLE);
                    updateLocalPreview();
                } else {
                    surfaceContainer.setVisibility(View.VISIBLE);
                    bindSurface();
                }
            }
            nameView.setVisibility(VISIBLE);
            if (flagchanged) {
                //处理麦位静麦
                if (MicStatusInfo.isMute(flag)) {
                    muteView.setVisibility(View.VISIBLE);
                    if (streamer != null && this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        streamer.muteLocalAudioStream(true);
                    }
                } else {
                    muteView.setVisibility(View.INVISIBLE);
                    if (streamer != null && this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                        streamer.muteLocalAudioStream(false);
                    }
                }
            }


            // micEnabled can only be lowered here: true becomes false for a muted flag, but false
            // is never raised. Only toggleMic or binding an empty seat turns it back on.
            unmuted = !MicStatusInfo.isMute(flag);

            if (micEnabled) {
                micEnabled = unmuted;
            }

            // For the local user this overrides the flag-only mute set above; for example, an
            // unmuted flag with micEnabled false still leaves the mic muted.
            if (this.user.userid.equals(UserCache.getInstance().getCache().userid)) {
                //处理自己的静麦
                if (micEnabled) {
                    streamer.muteLocalAudioStream(false);
                } else {
                    streamer.muteLocalAudioStream(true);
                }

                if (listener != null) {
                    listener.onMicState(true, micEnabled);
                }
            }

            seatView.setVisibility(View.INVISIBLE);
        }

    }

    public void setSeatData(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> userStrings, int index) {
        this.users = users;
        this.userStrings = userStrings;
        this.index = index;
    }

    public void setCameraContainer(FrameLayout cameraContainer) {
        this.cameraContainer = cameraContainer;
    }
}
