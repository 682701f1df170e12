package com.ksyun.media.diversity.agorastreamer.agora.kit;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

/**
 * Stand-in for the KSY Agora streamer kit's KSYAgoraStreamer: the KSY streamer joined to an Agora
 * RTC channel. Calls succeed and nothing is sent or drawn; no other user is ever in the channel,
 * and leaving it reports onSelfLeave.
 */
public class KSYAgoraStreamer extends KSYStreamerJava {

    private AgoraListener agoraListener;
    private boolean inChannel;

    public KSYAgoraStreamer(Context context) {
        super(context);
    }

    public void setAgoraListener(AgoraListener listener) {
        agoraListener = listener;
    }

    public void joinChannel(String appId, String channel, int uid) {
        inChannel = true;
    }

    public void leaveChannel() {
        if (inChannel) {
            inChannel = false;
            if (agoraListener != null) {
                agoraListener.onSelfLeave();
            }
        }
    }

    public void muteLocalAudioStream(boolean mute) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void setRTCMainScreenRect(float x, float y, float width, float height, int mode) {
    }

    /**
     * Returns the view that shows the given user, the one passed in or a new one.
     */
    public SurfaceView setUidSurfaceView(Context context, SurfaceView view, String uid) {
        return view != null ? view : new SurfaceView(context);
    }

    public void cancelSurfaceUid(String uid) {
    }
}
