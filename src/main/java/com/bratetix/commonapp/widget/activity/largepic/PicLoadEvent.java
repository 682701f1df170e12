package com.bratetix.commonapp.widget.activity.largepic;

/**
 * Load state of a picture: 1 loaded, 2 failed, 3 loading (progress in percent).
 */
public class PicLoadEvent {
    public PicItem picItem;
    public int status;
    public int progress;
}
