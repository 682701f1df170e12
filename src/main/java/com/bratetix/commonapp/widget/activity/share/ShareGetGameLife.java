package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted after a share that the page asked a callback for (SHARECALLBACK 1).
 */
public class ShareGetGameLife {
}
