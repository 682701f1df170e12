/*
 * Builds a cover image for the selected video: it takes the holder's bitmap or, if that is missing
 * or recycled, a frame from the video, posts the holder, saves the image as a timestamped jpg,
 * records that path on the activity and its save params, then posts the holder again.
 */
package com.bratetix.commonapp.module.zuopin;

import android.graphics.Bitmap;

import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonbase.config.DataPaths;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

class CoverSaveTask implements Runnable {

    final PublishZuoPinActivity activity;

    CoverSaveTask(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData bitmapData = new BitmapData();
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = activity.extractFrame(activity.selectedVideoPath);
            bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(bitmapData);

        activity.selectedCoverPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        activity.saveParams.video_cover = activity.selectedCoverPath;
        // A failed write is ignored; the path is still recorded.
        try {
            BitmapUtil.storeImage(bitmap, activity.selectedCoverPath);
        } catch (FileNotFoundException e) {
            //Ignore
        }
        EventBus.getDefault().post(bitmapData);
    }
}
