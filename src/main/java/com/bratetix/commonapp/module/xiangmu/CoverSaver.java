/*
 * Makes the video cover for PublishProjectActivity on whatever thread runs it. A frame of the
 * selected video is posted on the EventBus as BitmapData, written to a new file under the photo
 * directory, and posted again. The new path goes into selectedVideoThumb and
 * projectParams.video_cover before the write, so both hold it even when storing fails.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.graphics.Bitmap;

import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonbase.config.DataPaths;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

class CoverSaver implements Runnable {
    final PublishProjectActivity activity;

    CoverSaver(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    // Takes a frame of the selected video and stores it as the project's video cover.
    @Override
    public void run() {
        BitmapData bitmapData = new BitmapData();
        Bitmap bitmap = bitmapData.bitmap;
        // A frame is read from the video only when the BitmapData holds no live bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = this.activity.getVideoFrame(this.activity.selectedVideoPath);
            bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(bitmapData);
        PublishProjectActivity publishProjectActivity = this.activity;
        publishProjectActivity.selectedVideoThumb = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        this.activity.projectParams.video_cover = this.activity.selectedVideoThumb;
        try {
            // A FileNotFoundException from the store is ignored, and the second post still
            // happens.
            BitmapUtil.storeImage(bitmap, this.activity.selectedVideoThumb);
        } catch (FileNotFoundException e) {
        }
        EventBus.getDefault().post(bitmapData);
    }
}
