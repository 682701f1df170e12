/*
 * Holds a record value and vod_id1, both stored as strings.
 */
package com.bratetix.commonapp.pojo.user.videovoice;

import java.io.Serializable;

public class VideoVoiceData implements Serializable {
    public String record;
    public String vod_id1;
}
