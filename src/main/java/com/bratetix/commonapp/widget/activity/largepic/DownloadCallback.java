/*
 * HTTP listener for LargePicActivity downloads: after the base handling, it tells the activity
 * that the file was saved so the activity can request a media scan and show the path.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.HttpListener;

class DownloadCallback extends HttpListener {

    final LargePicActivity activity;

    DownloadCallback(LargePicActivity largePicActivity) {
        activity = largePicActivity;
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        super.onDownloadSuccess(filePath);
        activity.notifyImageSaved(filePath);
    }
}
