package com.bratetix.commonapp.module.course.videoplay.tipsview;

/**
 * The player's error state.
 */
public enum ErrorInfo {
    Normal
}
