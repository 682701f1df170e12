/*
 * Chooses and shows the room background. A file that exists at roomInfo's background path is shown
 * directly. Otherwise the built-in room and user-list images are loaded into the activity's
 * reusable BitmapData and posted on the EventBus. When the path is set but the file is missing,
 * the built-ins are posted first, the image is then downloaded to that path, turned upright from
 * its recorded rotation and shown. The download and decoding happen inside run.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBackgroundLoader implements Runnable {
    final AudioPushActivity activity;

    RoomBackgroundLoader(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String path = activity.roomInfo.getRoomBGPath();
        boolean readFromBuiltIn = true;// 是否需要从内置资源文件读取
        boolean needDownload = false;
        // With an empty path only the built-ins are used and nothing is downloaded.
        if (!StringUtil.isEmptyOrNull(path)) {
            File f = new File(path);
            if (!f.exists()) {
                needDownload = true;
            } else {
                readFromBuiltIn = false;
                activity.showRoomBackground(path);
            }
        }

        if (readFromBuiltIn) {
            if (activity.roomBgData == null) {
                activity.roomBgData = new BitmapData();
            }
            // Bitmaps are decoded again only when they are missing or recycled, so repeated runs
            // reuse them.
            if (activity.roomBgData.bitmap == null || activity.roomBgData.bitmap.isRecycled()) {
                activity.roomBgData.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
            }
            if (activity.roomBgData.bitmap1 == null || activity.roomBgData.bitmap1.isRecycled()) {
                activity.roomBgData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
            }
            EventBus.getDefault().post(activity.roomBgData);
        }

        if (needDownload) {
            HttpUtil httpUtil = HttpUtil.getInstance(activity.getApplication());
            boolean downloaded = httpUtil.download(activity.roomInfo.getRoomBGURL(), path, null);
            if (downloaded) {
                int degree = FileUtil.getPicDegree(path);
                // E.g. a degree of 90 rotates the image and rewrites the file; 0 or 360 leaves the
                // downloaded file as it is.
                if (degree % 360 != 0) {
                    Bitmap bitmap = BitmapUtil.getBitmapHD(path);
                    bitmap = BitmapUtil.rotateBitMap(bitmap, degree);
                    if (bitmap != null) {
                        try {
                            BitmapUtil.storeImage(bitmap, path);
                        } catch (FileNotFoundException e) {

                        }
                        // The rotated bitmap is recycled after it is stored, because display uses
                        // the file path.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                activity.showRoomBackground(path);
            }
        }
    }
}
