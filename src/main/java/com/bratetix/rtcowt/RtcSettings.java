package com.bratetix.rtcowt;

/**
 * The OWT (WebRTC) voice room of this device: which room it joined as whom, and whether its
 * microphone is muted. enabled chooses OWT rooms over the KSY push for voice rooms.
 */
public class RtcSettings {

    public static boolean enabled;

    private static RtcSettings instance;

    private String room;
    private String user;
    private OWTClientObserver observer;
    private boolean mute;

    public static synchronized RtcSettings getInstance() {
        if (instance == null) {
            instance = new RtcSettings();
        }
        return instance;
    }

    public void joinRoom(String room, String user, OWTClientObserver observer) {
        this.room = room;
        this.user = user;
        this.observer = observer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
