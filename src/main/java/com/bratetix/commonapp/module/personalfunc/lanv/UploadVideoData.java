package com.bratetix.commonapp.module.personalfunc.lanv;

import java.io.Serializable;

/**
 * A recorded video (path) for the screen whose hash asked for it (from).
 */
public class UploadVideoData implements Serializable {
    public String path;
    public String from;
}
