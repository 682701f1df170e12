package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;

/**
 * A user's intro video and voice (v5/person/video).
 */
public class UserVideoVoiceData {
    public String userid;
    public VideoVoiceData data;
}
