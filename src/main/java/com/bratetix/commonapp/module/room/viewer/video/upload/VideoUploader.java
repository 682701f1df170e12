/*
 * Holds UploadCallback, whose empty onUploaded a caller overrides to receive the id.
 */
package com.bratetix.commonapp.module.room.viewer.video.upload;

/**
 * 点评视频上传
 */
public class VideoUploader {

    /**
     * 上传完成，dynamic_id 为服务器返回的动态 id
     */
    public static class UploadCallback {
        public void onUploaded(String dynamic_id) {
        }
    }
}
