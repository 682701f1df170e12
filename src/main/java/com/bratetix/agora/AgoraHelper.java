/*
 * Keeps one KSYAgoraStreamer for the whole process and passes calls from screens through to it,
 * with the channel, mix and team PK settings kept beside it. getInstance gives the shared helper,
 * init creates the streamer, and release tears it down so that a later init builds a new one.
 * init, setAgoraListener, isCameraPreviewing, leaveChannel, pause and release check for a missing
 * streamer; the other streamer calls expect init to have run.
 */
package com.bratetix.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * The app's one RTC engine: a KSYAgoraStreamer that previews the camera, pushes the stream and
 * joins Agora channels, with the settings of the mixed picture. The local rect places the own
 * camera in the mix and the remote rect the other side; in a team PK the left and right views show
 * the two rooms.
 */
public class AgoraHelper {

    /**
     * The process-wide helper, created on the first getInstance call.
     */
    private static AgoraHelper instance;

    /**
     * The application context, so the singleton does not hold on to an activity.
     */
    private final Context context;
    /**
     * Null before init and again after release.
     */
    private KSYAgoraStreamer streamer;
    /**
     * Kept so that init can hand a listener set before the streamer exists to the new streamer.
     */
    private AgoraListener agoraListener;
    private String appId;
    /**
     * The remote rect as x, y, width, height and mode, with the int mode stored as a float in slot
     * 4.
     */
    private final float[] remoteRect = new float[5];
    private int mixMode;
    private boolean autoPublish;
    private boolean showLocalVideo;
    private boolean singleMode;
    private boolean previewEnabled = true;
    private boolean broadcasting;
    private boolean audioEnabled = true;
    private float playVolume = 1f;
    private int backgroundRes;
    private String leftRoomNumber;
    private String rightRoomNumber;

    private AgoraHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling it first cannot each make a helper; the context
     * passed on later calls is not used.
     */
    public static synchronized AgoraHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Does nothing while a streamer exists, so calling it twice keeps one streamer; the listener
     * attached is the one last given to setAgoraListener, or null.
     */
    public void init() {
        if (streamer == null) {
            streamer = new KSYAgoraStreamer(context);
            streamer.setAgoraListener(agoraListener);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public KSYStreamerJava getStreamer() {
        return streamer;
    }

    /**
     * Works in either order with init: before init the listener waits in the field, and after init
     * the streamer gets it at once.
     */
    public void setAgoraListener(AgoraListener listener) {
        agoraListener = listener;
        if (streamer != null) {
            streamer.setAgoraListener(listener);
        }
    }

    public boolean isCameraPreviewing() {
        return streamer != null && streamer.isCameraPreviewing();
    }

    /**
     * Uses the app id last given to setAppId, so that call must come first, and needs init to have
     * run.
     */
    public void joinChannel(Context context, String channel, int uid) {
        streamer.joinChannel(appId, channel, uid);
    }

    public void leaveChannel() {
        if (streamer != null) {
            streamer.leaveChannel();
        }
    }

    public void pause() {
        if (streamer != null) {
            streamer.onPause();
        }
    }

    /**
     * Leaves the channel before releasing, then clears the field so isCameraPreviewing returns
     * false and init can build a fresh streamer.
     */
    public void release() {
        if (streamer != null) {
            streamer.leaveChannel();
            streamer.releasePAfter();
            streamer = null;
        }
    }

    /**
     * Like the other mute calls and setLocalRect, this needs init to have run.
     */
    public void muteLocalAudio(boolean mute) {
        streamer.muteLocalAudioStream(mute);
    }

    public void muteLocalVideo(boolean mute) {
        streamer.muteLocalVideo(mute);
    }

    public void enableAudio(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setPlayVolume(float volume) {
        playVolume = volume;
    }

    /**
     * Unlike setRemoteRect, this goes straight to the streamer as the main-screen rect of the mix.
     */
    public void setLocalRect(float x, float y, float width, float height, int mode) {
        streamer.setRTCMainScreenRect(x, y, width, height, mode);
    }

    public void setRemoteRect(float x, float y, float width, float height, int mode) {
        remoteRect[0] = x;
        remoteRect[1] = y;
        remoteRect[2] = width;
        remoteRect[3] = height;
        remoteRect[4] = mode;
    }

    public void setMixMode(int mode) {
        mixMode = mode;
    }

    public void setAutoPublish(boolean autoPublish) {
        this.autoPublish = autoPublish;
    }

    public void setShowLocalVideo(boolean show) {
        showLocalVideo = show;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setBroadcasting(boolean broadcasting) {
        this.broadcasting = broadcasting;
    }

    public void setBackgroundRes(int resId) {
        backgroundRes = resId;
    }

    public void setLeftRoomNumber(String roomNumber) {
        leftRoomNumber = roomNumber;
    }

    public void setRightRoomNumber(String roomNumber) {
        rightRoomNumber = roomNumber;
    }

    /**
     * Asks the streamer for a view for the uid given as the left room number, so setLeftRoomNumber
     * must be called first.
     */
    public SurfaceView createLeftSurfaceView(Context context) {
        return streamer.setUidSurfaceView(context, null, leftRoomNumber);
    }

    public SurfaceView createRightSurfaceView(Context context) {
        return streamer.setUidSurfaceView(context, null, rightRoomNumber);
    }
}
