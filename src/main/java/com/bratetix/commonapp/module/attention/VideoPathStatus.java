package com.bratetix.commonapp.module.attention;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.course.VideoItem;

/**
 * The play-auth answer for a lesson, with the lesson title the request was made for.
 */
public class VideoPathStatus extends ResponseResult {
    public VideoItem data;
    public String title;
}
