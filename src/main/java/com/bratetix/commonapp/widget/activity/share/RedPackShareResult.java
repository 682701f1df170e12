package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted after a red-pack share (MODE 5) succeeded.
 */
public class RedPackShareResult {
    public int status;
}
