package com.bratetix.commonapp.module.room;

import java.io.Serializable;

/**
 * Reports a remote user's video state and the reason for the change, using the state and reason
 * codes below.
 */
public class RemoteVideoStateEvent implements Serializable {
    /** 0 : STATE_STOPPED
     * 默认初始状态
     */
    public static final int STATE_STOPPED = 0;
    /** 1 : STATE_STARTING
     * 本地用户已接收远端视频首包
     */
    public static final int STATE_STARTING = 1;
    /** 2 : STATE_PLAYING
     * 远端视频流正常解码播放
     */
    public static final int STATE_PLAYING = 2;
    /** 3 : STATE_FROZEN
     * 远端视频流卡顿
     */
    public static final int STATE_FROZEN = 3;
    /** 4 : STATE_FAILED
     * 远端视频流播放失败
     */
    public static final int STATE_FAILED = 4;
    /**
     * Internal reasons.	内部原因
     */
    public static final int REASON_INTERNAL = 0;
    /**
     * Network congestion.	网络阻塞
     */
    public static final int REASON_NETWORK_CONGESTION = 1;
    /**
     * Network recovery.	网络恢复正常
     */
    public static final int REASON_NETWORK_RECOVERY = 2;
    /**
     * Reason code 5 is declared further down under a different prefix, so reason codes run from 0
     * to 9 with no gap.
     */
    public static final int REASON_LOCAL_MUTED = 3;
    public static final int REASON_LOCAL_UNMUTED = 4;
    /**
     * The remote user resumes sending the video stream.	远端用户重新发送视频流
     */
    public static final int REASON_REMOTE_UNMUTED = 6;
    /**
     * The remote user leaves the channel.	远端用户已离开频道
     */
    public static final int REASON_REMOTE_OFFLINE = 7;
    public static final int REASON_AUDIO_FALLBACK = 8;
    public static final int REASON_AUDIO_FALLBACK_RECOVERY = 9;
    /**
     * The remote user stopped sending the video stream.	远端用户停止发送视频流
     */
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5;

    public String uid;
    /**
     * -1 matches no constant. The constructor always overwrites both fields.
     */
    public int state = -1;
    public int reason = -1;

    public RemoteVideoStateEvent(String uid, int state, int reason) {
        this.uid = uid;
        this.state = state;
        this.reason = reason;
    }

    /**
     * Returns an empty string for any state outside the five constants, including -1.
     */
    public String getStateStr() {
        String str = "";
        switch (state) {
            case STATE_STOPPED:
                str = "远端视频默认初始状态";
                break;
            case STATE_STARTING:
                str = "本地用户已接收远端视频首包";
                break;
            case STATE_PLAYING:
                str = "远端视频流正常解码播放";
                break;
            case STATE_FROZEN:
                str = "远端视频流卡顿";
                break;
            case STATE_FAILED:
                str = "远端视频流播放失败";
                break;
        }
        return str;
    }
}
