/*
 * Runnable that makes a cover image for the detail activity's selected video and writes it as a
 * JPEG under DataPaths.photoDir, named by the current millisecond count. A new BitmapData gets a
 * frame from extractFrame when its bitmap is missing or recycled. It is posted on EventBus both
 * before and after the file write. The path is kept as coverPath and saveParams.video_cover.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.graphics.Bitmap;

import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonbase.config.DataPaths;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

class CoverImageSaver implements Runnable {
    final XuanJueDetailActivity activity;

    CoverImageSaver(XuanJueDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData bitmapData = new BitmapData();
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = this.activity.extractFrame(this.activity.selectedVideoPath);
            bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(bitmapData);
        this.activity.coverPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        this.activity.saveParams.video_cover = this.activity.coverPath;
        try {
            BitmapUtil.storeImage(bitmap, this.activity.coverPath);
        } catch (FileNotFoundException ex) {

        }
        EventBus.getDefault().post(bitmapData);
    }
}
