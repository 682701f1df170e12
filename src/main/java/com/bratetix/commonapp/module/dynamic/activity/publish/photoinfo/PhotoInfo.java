package com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo;

/**
 * The size of one published picture, sent along with the post.
 */
public class PhotoInfo {
    public String width;
    public String height;
}
