package com.ksyun.media.diversity.agorastreamer.agora;

import java.util.ArrayList;

/**
 * Stand-in for the KSY Agora streamer kit's AgoraListener: what the RTC channel reports.
 */
public interface AgoraListener {

    void onSpeakuserChange(ArrayList<SpeakUser> speakusers);

    void onAudioMixingStatus(MusicBgStatus status);

    void onUserJoin(String uid);

    void onUserLeave(String uid);

    void onUserEnableVideo(String uid, boolean enabled);

    void onSelfLeave();
}
