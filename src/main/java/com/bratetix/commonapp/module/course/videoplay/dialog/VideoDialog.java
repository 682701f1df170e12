package com.bratetix.commonapp.module.course.videoplay.dialog;

/**
 * A dialog over the course player.
 */
public class VideoDialog {
}
