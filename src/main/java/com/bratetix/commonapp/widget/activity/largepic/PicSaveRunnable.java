/*
 * The copy runs on whatever thread runs this runnable, and both outcomes are sent back through
 * runOnUiThread: the saved path to the activity, or a failure toast.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import android.widget.Toast;

/**
 * Copies a local picture to the download folder.
 */
class PicSaveRunnable implements Runnable {
    final LargePicActivity activity;
    final String path;
    final String savePath;

    PicSaveRunnable(LargePicActivity activity, String path, String savePath) {
        this.activity = activity;
        this.path = path;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        try {
            File target = new File(savePath);
            // Creates any missing parent folders of the target before copying.
            target.getParentFile().mkdirs();
            // Without copy options, Files.copy throws FileAlreadyExistsException, an IOException,
            // when the target exists, so that case also ends in the failure toast.
            Files.copy(new File(path).toPath(), target.toPath());
            activity.runOnUiThread(() -> activity.notifyImageSaved(savePath));
        } catch (IOException e) {
            activity.runOnUiThread(() -> Toast.makeText(activity, "Failed to save picture", Toast.LENGTH_SHORT).show());
        }
    }
}
