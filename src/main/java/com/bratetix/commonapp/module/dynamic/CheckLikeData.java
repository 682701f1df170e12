package com.bratetix.commonapp.module.dynamic;

/**
 * Whether the user likes a dynamic, for the screen whose hash asked.
 */
public class CheckLikeData {
    public boolean islike;
    public int hashCode;
}
