package com.bratetix.rtcowt;

/**
 * Told what happens in the joined OWT (WebRTC) room.
 */
public abstract class OWTClientObserver {

    public abstract boolean isPublishing();

    public abstract void onAudioVolume(double volume);

    public abstract void onMusicStatus(OwtMusicStatus status);
}
