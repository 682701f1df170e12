package com.bratetix.commonapp.widget.view.course;

/**
 * How the course player is shown: inside the page, or full screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
