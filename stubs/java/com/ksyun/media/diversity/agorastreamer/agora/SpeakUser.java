package com.ksyun.media.diversity.agorastreamer.agora;

/**
 * Stand-in for the KSY Agora streamer kit's SpeakUser: a speaking user ("0" is oneself) and the
 * volume heard from them.
 */
public class SpeakUser {

    public String uid;
    public int volume;
}
