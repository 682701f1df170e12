/*
 * Reads the width and height of each photo item, serializes the list to JSON in the activity's
 * extraInfo, then calls publishDynamic.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;

import java.util.ArrayList;

import lib.util.BitmapUtil;
import lib.util.ListUtil;

class PhotoInfoTask implements Runnable {

    final PublishPicActivity activity;

    PhotoInfoTask(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
        for (PhotoDataItem item : activity.photoItems) {
            if (item.isPhoto) {
                try {
                    PhotoInfo info = new PhotoInfo();
                    // Index 0 is stored as the width and index 1 as the height; an item whose read
                    // throws gets no entry.
                    int[] pic_data = BitmapUtil.getPicWH(item.path);
                    info.width = String.valueOf(pic_data[0]);
                    info.height = String.valueOf(pic_data[1]);
                    photoInfoList.add(info);
                } catch (Exception e) {
                }
            }
        }
        // With no entries, extraInfo keeps its previous value, and publishDynamic still runs.
        if (!ListUtil.isEmptyOrNull(photoInfoList)) {
            Gson gson = new Gson();
            activity.extraInfo = gson.toJson(photoInfoList);
        }
        activity.publishDynamic();
    }
}
