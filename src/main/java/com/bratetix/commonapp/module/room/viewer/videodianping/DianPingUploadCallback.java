/*
 * Runs after a video upload finishes and posts a comment on the activity's current dynamic. It
 * creates the activity's DynamicActionManager on first use.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.room.viewer.video.upload.VideoUploader;

import lib.util.StringUtil;

class DianPingUploadCallback extends VideoUploader.UploadCallback {

    final VideoRoomDianPingActivity activity;
    final String defaultContent;

    /**
     * defaultTxt is the fallback comment body, used when the upload returns no id.
     */
    DianPingUploadCallback(VideoRoomDianPingActivity videoRoomDianPingActivity, String defaultTxt) {
        this.activity = videoRoomDianPingActivity;
        this.defaultContent = defaultTxt;
    }

    @Override
    public void onUploaded(String dynamic_id) {
        super.onUploaded(dynamic_id);
        // Created once and stored on the activity, so later uploads reuse the same manager.
        if (activity.dynamicActionManager == null) {
            activity.dynamicActionManager = new DynamicActionManager(activity.getApplication());
        }
        if (StringUtil.isEmptyOrNull(dynamic_id)) {
            //返回为空时使用默认评语
            activity.dynamicActionManager.sendComment(activity, activity.dynamicId, defaultContent);
        } else {
            // A non-empty id is itself sent as the comment body, so the comment carries the
            // uploaded item's id.
            activity.dynamicActionManager.sendComment(activity, activity.dynamicId, dynamic_id);
        }
    }
}
