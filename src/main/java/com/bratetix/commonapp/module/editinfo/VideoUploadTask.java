package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonbase.config.DataPaths;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the picked video's first frame as its cover, then posts BitmapData, whose handler uploads
 * the video and the cover.
 */
class VideoUploadTask implements Runnable {
    final EditInfoActivity activity;

    VideoUploadTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        data.bitmap = activity.getVideoFrame(activity.videoPath);
        activity.videoCoverPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        try {
            BitmapUtil.storeImage(data.bitmap, activity.videoCoverPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(data);
    }
}
