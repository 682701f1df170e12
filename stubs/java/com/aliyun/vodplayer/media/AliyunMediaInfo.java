package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunMediaInfo, the description of a prepared video.
 */
public class AliyunMediaInfo {
}
