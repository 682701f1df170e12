package com.ksyun.media.diversity.agorastreamer.agora;

/**
 * Stand-in for the KSY Agora streamer kit's MusicBgStatus, the background-music state it reports.
 */
public class MusicBgStatus {
}
