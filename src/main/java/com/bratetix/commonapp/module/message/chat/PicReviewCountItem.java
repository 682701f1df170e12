package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * A picture that may be viewed a limited number of times (reviewCount left), handed to the large
 * picture viewer and posted back after each viewing, with whether a screenshot was taken.
 */
public class PicReviewCountItem implements Serializable {
    public int itemPosition;
    public int reviewCount;
    public boolean isScreenShot;
}
