/*
 * Prepares the three verification photos and then sends the form. The front, back and hand-held
 * photos are each decoded from their picked path and stored under their upload name, and then
 * postVerifyRequest runs.
 */
package com.bratetix.commonapp.module.identy;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Writes each picked photo to its upload name, the files the verification form sends, then sends
 * the form.
 */
class UploadTask implements Runnable {
    final IdentityActivity activity;

    UploadTask(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        store(activity.frontPhotoPath, activity.frontUploadName);
        store(activity.backPhotoPath, activity.backUploadName);
        store(activity.handPhotoPath, activity.handUploadName);
        activity.postVerifyRequest();
    }

    private void store(String path, String uploadName) {
        // A side with no picked photo or no upload name is skipped, and so is a photo that cannot
        // be decoded or written. The form is still sent.
        if (StringUtil.isEmptyOrNull(path) || StringUtil.isEmptyOrNull(uploadName)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getBitmap(path);
        if (bitmap != null) {
            try {
                BitmapUtil.storeImage(bitmap, uploadName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
