/*
 * Prepares cover images for the video publish screen and announces them by posting the activity's
 * BitmapData on EventBus. When a videoCover view is present, it produces one cover bitmap and
 * saves it as a JPEG. Otherwise, when photoList exists, it turns each photo item's file into a
 * saved frame image and points the item's path at it.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

import com.bratetix.commonbase.config.DataPaths;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.util.HashMap;

import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

class PublishVideoBitmapTask implements Runnable {

    final PublishVideoActivity activity;

    PublishVideoBitmapTask(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }

        Bitmap videoCover = activity.bitmapData.bitmap;
        if (activity.videoCover != null) {
            // A cached bitmap is reused unless it is missing or recycled; in that case picPath is
            // decoded if set, otherwise a frame is taken from videoPath.
            if (videoCover == null || videoCover.isRecycled()) {
                if (!StringUtil.isEmptyOrNull(activity.picPath)) {
                    videoCover = BitmapUtil.getBitmap(activity.picPath);
                } else {
                    videoCover = activity.getVideoFrame(activity.videoPath);
                }
                activity.bitmapData.bitmap = videoCover;
            }

            // The event goes out before the file is written, so receivers get the bitmap before
            // picPath changes.
            EventBus.getDefault().post(activity.bitmapData);
            String picPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
            try {
                BitmapUtil.storeImage(videoCover, picPath);
                // picPath is replaced only when the write succeeds.
                activity.picPath = picPath;
            } catch (FileNotFoundException e) {
            }
        } else if (activity.photoList != null) {
            if (!ListUtil.isEmptyOrNull(activity.photoItems)) {
                if (activity.paramsMap == null) {
                    activity.paramsMap = new HashMap<>();
                }

                for (PhotoDataItem data : activity.photoItems) {
                    if (data.isPhoto) {
                        // paramsMap caches the saved frame path per source file, so a later run
                        // reuses that file instead of extracting again.
                        String path = activity.paramsMap.get(data.file);
                        if (StringUtil.isEmptyOrNull(path)) {
                            Bitmap frame = activity.getVideoFrame(data.file);
                            path = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
                            try {
                                BitmapUtil.storeImage(frame, path);
                                activity.paramsMap.put(data.file, path);
                            } catch (FileNotFoundException e) {
                                // On a failed write, the item keeps its old path and nothing is
                                // cached.
                                continue;
                            }
                        }
                        data.path = path;
                    }
                }
            }

            // Posted even when photoItems is empty; when neither branch applies, nothing is
            // posted.
            EventBus.getDefault().post(activity.bitmapData);
        }
    }
}
