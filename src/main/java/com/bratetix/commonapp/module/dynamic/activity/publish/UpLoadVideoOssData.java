package com.bratetix.commonapp.module.dynamic.activity.publish;

/**
 * Posted by FileUploader.uploadVideo; tempname is the stored video's name in the OSS folder.
 */
public class UpLoadVideoOssData {
    public String tempname;
}
