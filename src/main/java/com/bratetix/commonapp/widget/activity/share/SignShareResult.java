package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted after a sign-in share (MODE 6) succeeded.
 */
public class SignShareResult {
}
